package com.solrinor.util;

/**
 * 同CryptoUtil
 */
public class EncryptUtil extends CryptoUtil {
}
