package com.calrinix.cam;

import android.view.View;

class PlayBackHideControlsClickListener implements View.OnClickListener {
    final PlayBackVideoActivity activity;

    PlayBackHideControlsClickListener(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.hideControls();
    }
}
