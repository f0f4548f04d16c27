package com.solrinor.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Text sizes laid out for a 480-pixel-wide screen, scaled to this screen. The result is in sp,
 * as TextView.setTextSize(float) takes it.
 */
public class DisplayUtil {

    public static float scaleTextSize(Context context, int size) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        return size * width / 480f / dm.scaledDensity;
    }

    public static float getScaledTextSize(Context context, int size) {
        return scaleTextSize(context, size);
    }

    public static float getTextSize(Context context, int size) {
        return scaleTextSize(context, size);
    }
}
