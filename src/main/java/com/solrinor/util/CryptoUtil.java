package com.solrinor.util;

import com.solrinor.network.crypto.DataCipher;

/**
 * 字符串加解密（与DataCipher同一算法，可逆），也用来生成请求中的token
 */
public class CryptoUtil {

    private static final DataCipher cipher = new DataCipher();

    public static String encrypt(String key, String text) {
        return cipher.encrypt(text, key);
    }

    /**
     * 解密，密钥不对或不是密文时抛出异常
     */
    public static String decrypt(String key, String text) throws Exception {
        return DataCipher.decode(text, key);
    }

    public static String makeToken(String key, String text) {
        return encrypt(key, text);
    }

    public static String createToken(String key, String text) {
        return encrypt(key, text);
    }

    public static String generateToken(String key, String text) {
        return encrypt(key, text);
    }

    public static String sign(String key, String text) {
        return encrypt(key, text);
    }
}
