/*
 * Click listener that treats a tap on its view like the Back key by calling the activity's
 * onBackPressed.
 */
package com.calrinix.cam;

import android.view.View;

class ControlBackClickListener implements View.OnClickListener {
    final ControlActivity activity;

    ControlBackClickListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
