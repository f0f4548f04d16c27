package com.solrinor.util;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    /**
     * Bytes free on the external storage, 0 when it cannot be read.
     */
    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static float divide(long value, float divisor) {
        return value / divisor;
    }
}
