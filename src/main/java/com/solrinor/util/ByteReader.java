package com.solrinor.util;

/**
 * ByteUtils.toInt under another name.
 */
public class ByteReader {

    public static int readInt(byte[] b, int off) {
        return ByteUtils.toInt(b, off);
    }
}
