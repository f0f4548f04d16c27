package com.calrinix.cam;

import android.view.View;

/**
 * Back button that behaves exactly like the system back key.
 */
class BackClickListener2 implements View.OnClickListener {
    final ControlActivity activity;

    BackClickListener2(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
