package com.solrinor.network.crypto;

/**
 * 业务数据加解密，与DataCipher是同一算法
 */
public class BizCipher extends DataCipher {
}
