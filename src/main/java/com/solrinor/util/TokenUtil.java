package com.solrinor.util;

/**
 * 同CryptoUtil
 */
public class TokenUtil extends CryptoUtil {
}
