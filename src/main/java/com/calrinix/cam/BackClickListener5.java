package com.calrinix.cam;

import android.view.View;

class BackClickListener5 implements View.OnClickListener {
    final PlayBackVideoActivity activity;

    BackClickListener5(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
