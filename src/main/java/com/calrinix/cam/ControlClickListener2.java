package com.calrinix.cam;

import android.view.View;

class ControlClickListener2 implements View.OnClickListener {
    final PlayBackVideoActivity activity;

    ControlClickListener2(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.hideControls();
    }
}
