/*
 * Grabs the current video frame and saves it through the activity's helper with the user ID, a new
 * file name, the albums logo and the channel, then posts code 9 to uiHandler.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrinor.bean.UserInfoBean;

class ScreenshotTask implements Runnable {
    ScreenshotTask(final ControlActivity activity) {
        this.activity = activity;
    }

    public void run() {
        final Bitmap b = this.activity.networkManager.videoPlayer.getFrameBitmap();
        this.activity.helper.saveScreenshot(UserInfoBean.getInstance().getUserID(), 
        this.activity.context, b, 
        this.activity.helper.newFileName(), 
        BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.albums_logo), 
        this.activity.getContentResolver(), 
        this.activity.netChannel);
        // ControlMessageHandler handles 9 by re-enabling the screenshot buttons.
        this.activity.uiHandler.sendEmptyMessageDelayed(9, 100L);
    }

    final ControlActivity activity;
}
