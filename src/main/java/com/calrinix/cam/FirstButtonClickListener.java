/*
 * Click listener that moves the control screen to the previous device by calling
 * switchToPreviousDevice on each click.
 */
package com.calrinix.cam;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final ControlActivity activity;

    FirstButtonClickListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.switchToPreviousDevice();
    }
}
