package com.solrinor.util;

import android.content.Context;

/**
 * DisplayUtil's text scaling under another name.
 */
public class TextSizeUtil {

    public static float getScaledSize(Context context, int size) {
        return DisplayUtil.scaleTextSize(context, size);
    }
}
