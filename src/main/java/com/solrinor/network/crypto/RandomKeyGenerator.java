/*
 * Builds random strings from 62 digits and letters, using one shared SecureRandom; randomString is
 * the same call as generate.
 */
package com.solrinor.network.crypto;

import java.security.SecureRandom;

/**
 * 生成由数字和字母组成的随机字符串，用作一次性的加密密钥前缀
 */
public class RandomKeyGenerator {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static final SecureRandom random = new SecureRandom();

    /**
     * Each character is drawn on its own and uniformly; length 0 gives an empty string.
     */
    public static String generate(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String randomString(int length) {
        return generate(length);
    }
}
