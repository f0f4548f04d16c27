package com.solrinor.util;

/**
 * 同CryptoUtil
 */
public class AESEncrypt extends CryptoUtil {
}
