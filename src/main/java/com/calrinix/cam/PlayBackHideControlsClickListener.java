/*
 * Click handler for the playback cover image; it dismisses the landscape time bar and control
 * popups through hideControls.
 */
package com.calrinix.cam;

import android.view.View;

class PlayBackHideControlsClickListener implements View.OnClickListener {
    final PlayBackVideoActivity activity;

    PlayBackHideControlsClickListener(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.hideControls();
    }
}
