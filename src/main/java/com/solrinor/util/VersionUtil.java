package com.solrinor.util;

/**
 * Dotted version numbers such as "1.1" or "1.0.12", compared part by part as numbers. A missing
 * or non-numeric part counts as 0. VersionUtils is this class under another name.
 */
public class VersionUtil {

    /**
     * True when a is a later version than b.
     */
    public static boolean isGreater(String a, String b) {
        String[] pa = a == null ? new String[0] : a.trim().split("\\.");
        String[] pb = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? toNumber(pa[i]) : 0;
            int y = i < pb.length ? toNumber(pb[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * True when ver is min or later.
     */
    public static boolean checkVersion(String min, String ver) {
        return !isGreater(min, ver);
    }

    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
