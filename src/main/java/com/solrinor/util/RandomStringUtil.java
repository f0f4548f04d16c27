package com.solrinor.util;

import com.solrinor.network.crypto.RandomKeyGenerator;

/**
 * 随机字符串，同RandomKeyGenerator
 */
public class RandomStringUtil extends RandomKeyGenerator {
}
