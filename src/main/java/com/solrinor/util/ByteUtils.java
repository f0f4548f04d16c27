package com.solrinor.util;

/**
 * Little-endian numbers in the device packet headers. The body length at offset 1 is 16 bits
 * (toInt, readShort); the chunk index at offset 3 of a file chunk is 32 bits (readInt).
 */
public class ByteUtils {

    public static int toInt(byte[] b, int off) {
        return readShort(b, off);
    }

    public static int readShort(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }

    public static int readInt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16
                | (b[off + 3] & 0xFF) << 24;
    }
}
