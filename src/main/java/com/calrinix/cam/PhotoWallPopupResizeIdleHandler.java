/*
 * Idle callback that stretches the photo wall's popup to the full screen width once the main
 * message queue has no pending work.
 */
package com.calrinix.cam;

import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;

class PhotoWallPopupResizeIdleHandler implements MessageQueue.IdleHandler {
    
    final PhotoWallAallsActivity activity;
    
    PhotoWallPopupResizeIdleHandler(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        // 调整弹出选项宽度
        if (activity.popupWindow != null) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            activity.popupWindow.update(0, 0, width, LayoutParams.WRAP_CONTENT);
            activity.popupWindow.setWidth(width);
            activity.popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        }
        // Returning false removes this handler after one run, so it resizes once per registration.
        return false;
    }
}
