/*
 * Encrypts and decrypts strings with AES, keyed by the MD5 digest of a passphrase. encrypt and
 * decrypt catch every error and return an empty string, while decode throws, so the caller chooses
 * how a failure shows.
 */
package com.solrinor.network.crypto;

import com.solrinor.network.ApiClient;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求数据加解密：AES/ECB/PKCS5Padding，AES密钥为 MD5(key) 的16个字节，
 * 明文按UTF-8编码，密文为小写十六进制字符串（可直接放在URL中）
 */
public class DataCipher {

    /**
     * @return 十六进制密文，失败时返回空字符串
     */
    public String encrypt(String plain, String key) {
        // Any failure, including a null plain or key, ends in the catch below.
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return ApiClient.toHex(cipher.doFinal(plain.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return 明文，密钥不对或数据不完整时返回空字符串
     */
    public String decrypt(String cipherText, String key) {
        try {
            return decode(cipherText, key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 解密，失败时抛出异常
     */
    public static String decode(String cipherText, String key) throws Exception {
        // Each pair of hex digits, upper or lower case, becomes one byte, so "0aFF" gives 0x0A,
        // 0xFF; with an odd count the last lone digit is not read.
        String hex = cipherText.trim();
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        return new String(cipher.doFinal(in), "UTF-8");
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        // MD5 always yields 16 bytes, so a key of any length gives an AES-128 key.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        return new SecretKeySpec(md5, "AES");
    }
}
