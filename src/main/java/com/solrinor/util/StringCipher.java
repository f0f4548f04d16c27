package com.solrinor.util;

/**
 * 同CryptoUtil
 */
public class StringCipher extends CryptoUtil {
}
