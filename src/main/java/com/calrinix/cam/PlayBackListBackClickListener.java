/*
 * Back button handler for the recording list; finishing the activity returns to the screen that
 * started it.
 */
package com.calrinix.cam;

import android.view.View;

class PlayBackListBackClickListener implements View.OnClickListener {
    final PlayBackListActivity activity;

    PlayBackListBackClickListener(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finish();
    }
}
