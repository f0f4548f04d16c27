/*
 * Does RSA with PKCS#1 padding. Each instance makes its own 1024-bit key pair on first use and
 * keeps it. A peer's public key is built from its modulus and exponent. Encryption takes a public
 * key and decryption a private one.
 */
package com.solrinor.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加解密（2.0协议）：本地密钥对在第一次取用时生成，对方公钥由模数和指数创建
 */
public class RsaUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private KeyPair keyPair;

    /**
     * Synchronized so that callers arriving together on first use share one generated pair instead
     * of each making their own.
     */
    private synchronized KeyPair keyPair() throws Exception {
        if (keyPair == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keyPair = generator.generateKeyPair();
        }
        return keyPair;
    }

    public RSAPublicKey getPublicKey() throws Exception {
        return (RSAPublicKey) keyPair().getPublic();
    }

    public RSAPrivateKey getPrivateKey() throws Exception {
        return (RSAPrivateKey) keyPair().getPrivate();
    }

    public RSAPublicKey createPublicKey(BigInteger modulus, BigInteger exponent) throws Exception {
        KeyFactory factory = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) factory.generatePublic(new RSAPublicKeySpec(modulus, exponent));
    }

    public byte[] encrypt(RSAPublicKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // With a 1024-bit key and this padding, one call takes at most 128 - 11 = 117 bytes.
        // Longer data makes doFinal throw.
        return cipher.doFinal(data);
    }

    public byte[] decrypt(RSAPrivateKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
