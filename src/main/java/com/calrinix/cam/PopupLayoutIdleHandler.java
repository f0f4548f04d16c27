/*
 * Repositions the activity's popup once the UI thread's message queue goes idle.
 */
package com.calrinix.cam;

import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

class PopupLayoutIdleHandler implements MessageQueue.IdleHandler {
    final MulGatewayActivity activity;

    PopupLayoutIdleHandler(MulGatewayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        if (activity.popupWindow != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(metrics);
            int windowX = metrics.widthPixels;
            int windowY = metrics.heightPixels;

            // The popup is placed at x 0 and y equal to the root view's height, spanning the full
            // screen width with wrap-content height.
            activity.popupWindow.update(0, activity.rootView.getHeight(), windowX, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Returning false removes this handler from the queue, so it runs once per registration.
        return false;
    }
}
