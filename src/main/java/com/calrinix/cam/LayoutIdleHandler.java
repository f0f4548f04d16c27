/*
 * Runs when the control activity's message queue goes idle and lays out its popup windows again
 * for the current orientation. Each popup present is dismissed and resized with update, setWidth
 * and setHeight. In landscape the top and bottom bars are shown again, and the record-time popup
 * is placed under the title bar while recording is active.
 */
package com.calrinix.cam;

import android.content.pm.ActivityInfo;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;

import com.solrinor.log.LogUtil;
import com.solrinor.util.Globals;

class LayoutIdleHandler implements MessageQueue.IdleHandler{

    LayoutIdleHandler(ControlActivity a) {
        this.activity = a;
    }

    @Override
    public boolean queueIdle() {
        LogUtil.debug(ControlActivity.TAG, "addMyIdleHandler!!!!!!!!!!!!");
        // -2 is WRAP_CONTENT. The top and bottom bars are resized only in landscape.
        if (this.activity.dismissPopup != null && this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.activity.dismissPopup.dismiss();
            // update moves the bar to 0,0 and sets its size, and setWidth and setHeight store the
            // same size for the next showAtLocation.
            this.activity.dismissPopup.update(0, 0, this.activity.screenWidth, -2);
            this.activity.dismissPopup.setWidth(this.activity.screenWidth);
            this.activity.dismissPopup.setHeight(-2);
            // In simple mode with publicStatus "1" the bottom bar is left alone; any other
            // combination resizes it when popupWindow exists.
            if (!(Globals.simpleMode && this.activity.publicStatus.equals("1")) 
                && this.activity.popupWindow != null) {
                this.activity.popupWindow.dismiss();
                this.activity.popupWindow.update(0, 0, this.activity.screenWidth, -2);
                this.activity.popupWindow.setWidth(this.activity.screenWidth);
                this.activity.popupWindow.setHeight(-2);
            }
        }
        if (this.activity.bitratePopup != null) {
            this.activity.bitratePopup.dismiss();
            // The bitrate popup gets the fixed small size in either orientation.
            this.activity.bitratePopup.update(0, 0, this.activity.smallWidth, this.activity.smallHeight);
            this.activity.bitratePopup.setWidth(this.activity.smallWidth);
            this.activity.bitratePopup.setHeight(this.activity.smallHeight);
        }
        if (this.activity.directionPopup != null && this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.activity.directionPopup.update(0, 0, -2, -2);
            this.activity.directionPopup.setWidth(-2);
            this.activity.directionPopup.setHeight(-2);
            this.activity.directionPopup.showAtLocation(this.activity.rootView, Gravity.LEFT, 0, 0);
            this.activity.directionPopup.dismiss();
        }
        if (this.activity.recordTimePopup != null) {
            this.activity.recordTimePopup.dismiss();
            // The record-time popup sits at y 110 in landscape and at y 270 in portrait, with a
            // wrapping size.
            if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                this.activity.recordTimePopup.update(0, 110, -2, -2);
            } else {
                this.activity.recordTimePopup.update(0, 270, -2, -2);
            }
            this.activity.recordTimePopup.setWidth(-2);
            this.activity.recordTimePopup.setHeight(-2);
        }
        // In landscape the top bar is shown again; the bottom bar is shown only when simple mode
        // is off and publicStatus is not "1".
        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            this.activity.dismissPopup.showAtLocation(this.activity.rootView, Gravity.TOP, 0, 0);
            if (!Globals.simpleMode && !this.activity.publicStatus.equals("1")) {
                this.activity.popupWindow.showAtLocation(this.activity.rootView, Gravity.BOTTOM, 0, 0);
            }
        }
        final View viewById = this.activity.findViewById(R.id.title_root);
        if (viewById != null) {
            final int n = this.activity.screenWidth / 2;
            int n2;
            // This sets the record-time popup's y offset below the title bar: in landscape it
            // equals the bar height, and in portrait one and a half heights, for example 60 for a
            // 40-pixel bar.
            if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                n2 = viewById.getHeight();
            } else {
                n2 = viewById.getHeight() / 2 + viewById.getHeight();
            }
            if (this.activity.isRecordingActive) {
                this.activity.recordTimePopup.showAtLocation(viewById, Gravity.TOP, 0, n2);
            }
        }
        // Returning false tells MessageQueue to remove this IdleHandler, so it runs once per
        // addIdleHandler call.
        return false;
    }


    
    
    private final ControlActivity activity;
}
