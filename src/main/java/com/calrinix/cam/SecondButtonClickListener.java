/*
 * Click listener that moves the control screen to the next device by calling switchToNextDevice on
 * each click.
 */
package com.calrinix.cam;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final ControlActivity activity;

    SecondButtonClickListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.switchToNextDevice();
    }
}
