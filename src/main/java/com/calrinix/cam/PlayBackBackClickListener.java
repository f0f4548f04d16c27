/*
 * Back button of PlayBackVideoActivity: the tap takes the same onBackPressed path as the back key.
 */
package com.calrinix.cam;

import android.view.View;

class PlayBackBackClickListener implements View.OnClickListener {
    final PlayBackVideoActivity activity;

    PlayBackBackClickListener(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
