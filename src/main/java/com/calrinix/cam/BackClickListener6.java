package com.calrinix.cam;

import android.view.View;

class BackClickListener6 implements View.OnClickListener {
    final SafetyCenterActivity activity;

    BackClickListener6(SafetyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
