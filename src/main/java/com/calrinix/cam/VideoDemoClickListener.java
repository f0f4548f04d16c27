/*
 * Opens the screen listing the demo cameras when the video demo entry is tapped.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 视频演示: opens the list of public demo cameras.
 */
class VideoDemoClickListener implements View.OnClickListener {
    final AboutActivity activity;

    VideoDemoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The Intent is built from parentContext, but the start goes through this activity.
        intent.setClass(activity.parentContext, DemonstrationActivity.class);
        activity.startActivity(intent);
    }
}
