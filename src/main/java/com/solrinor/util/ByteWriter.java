package com.solrinor.util;

/**
 * Writes little-endian numbers into device packet headers, the counterpart of ByteUtils.
 */
public class ByteWriter {

    private static final ByteWriter instance = new ByteWriter();

    public static ByteWriter getInstance() {
        return instance;
    }

    /**
     * Writes value as 4 bytes at off, low byte first.
     */
    public static void writeInt(byte[] dst, int value, int off) {
        dst[off] = (byte) value;
        dst[off + 1] = (byte) (value >> 8);
        dst[off + 2] = (byte) (value >> 16);
        dst[off + 3] = (byte) (value >> 24);
    }
}
