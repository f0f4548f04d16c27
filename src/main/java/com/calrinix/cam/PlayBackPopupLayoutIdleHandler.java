/*
 * Re-places the playback screen's popup windows once the main thread's message queue is idle,
 * after the messages already queued have been handled. In landscape it shows the time bar full
 * width at the bottom, the control popup wrapped at the right, and the tip popup across the top at
 * half the screen height. The menu popup is dismissed and resized in either orientation, and shown
 * again under the title only when menuVisible is set. toggleControls, refreshControls and
 * onConfigurationChanged each queue a new instance.
 */
package com.calrinix.cam;

import android.content.pm.ActivityInfo;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;

class PlayBackPopupLayoutIdleHandler implements MessageQueue.IdleHandler {
    final PlayBackVideoActivity activity;

    PlayBackPopupLayoutIdleHandler(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        if (this.activity.timePopup != null && this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // -2 is the WRAP_CONTENT size, so the bar keeps its own height while spanning
            // popupWidth.
            this.activity.timePopup.update(0, 0, this.activity.popupWidth, -2);
            this.activity.timePopup.setWidth(this.activity.popupWidth);
            this.activity.timePopup.setHeight(-2);
            this.activity.timePopup.showAtLocation(this.activity.anchorView, Gravity.BOTTOM, 0, 0);
        }
        if (this.activity.controlPopup != null && this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.activity.controlPopup.update(0, 0, -2, -2);
            this.activity.controlPopup.setWidth(-2);
            this.activity.controlPopup.setHeight(-2);
            this.activity.controlPopup.showAtLocation(this.activity.anchorView, Gravity.RIGHT, 0, 0);
        }
        if (this.activity.tipPopup != null && this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.activity.tipPopup.showAtLocation(this.activity.anchorView, Gravity.TOP, 0, 0);
            this.activity.tipPopup.update(0, 0, this.activity.popupWidth, this.activity.screenHeight / 2);
            this.activity.tipPopup.setWidth(this.activity.popupWidth);
            this.activity.tipPopup.setHeight(this.activity.screenHeight / 2);
        }
        if (this.activity.menuPopup != null) {
            this.activity.menuPopup.dismiss();
            if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.activity.menuPopup.update(0, 110, -2, -2);
            } else {
                this.activity.menuPopup.update(0, 270, -2, -2);
            }
            this.activity.menuPopup.setWidth(-2);
            this.activity.menuPopup.setHeight(-2);
        }
        View rootView = this.activity.findViewById(R.id.title_root);
        int menuWidth = this.activity.popupWidth / 2;
        int menuHeight = 0;
        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Example: a 100 px title gives a menuHeight of 100 in landscape and 100 / 2 + 100 =
            // 150 in portrait.
            menuHeight = rootView.getHeight();
        } else {
            menuHeight = (rootView.getHeight() / 2) + rootView.getHeight();
        }
        if (this.activity.menuVisible) {
            this.activity.menuPopup.showAtLocation(rootView, Gravity.TOP, 0, menuHeight);
        }
        // Returning false removes this handler after a single run.
        return false;
    }
}
