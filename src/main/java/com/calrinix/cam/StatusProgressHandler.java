/*
 * Animates the device-status progress bar. Each code 1 message raises progress by one, updates the
 * bar and posts code 1 again through timerHandler after 1 ms, stopping once progress reaches max.
 * Going from 0 to a max of 60 takes 60 messages. Other codes are ignored.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class StatusProgressHandler extends Handler {
    final DeviceStatusInfoActivity activity;

    StatusProgressHandler(DeviceStatusInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (this.activity.progress < this.activity.max) {
                    this.activity.progress = this.activity.progress + 1;
                    this.activity.progressBar.setProgress(this.activity.progress);
                    this.activity.timerHandler.sendEmptyMessageDelayed(1, 1L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
