/*
 * Grabs the current frame from the playback video player and hands it, together with the albums
 * logo bitmap, the share title and the share target, to the helper's saveScreenshot under the
 * current user ID.
 */
package com.calrinix.cam;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrinor.bean.UserInfoBean;

class ShareImageTask implements Runnable {
    final PlayBackVideoActivity activity;

    ShareImageTask(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.activity.networkManager.videoPlayer.getFrameBitmap();
        this.activity.helper.saveScreenshot(UserInfoBean.getInstance().getUserID(), this.activity.context, bitmap, this.activity.shareTitle, BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.albums_logo), this.activity.getContentResolver(), this.activity.shareTarget);
    }
}
