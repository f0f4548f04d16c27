package com.solrinor.network.crypto;

/**
 * 请求随机码，与RandomKeyGenerator相同
 */
public class RandomCode extends RandomKeyGenerator {
}
