/*
 * Back control of the safety center screen: a tap finishes the activity and does nothing else.
 */
package com.calrinix.cam;

import android.view.View;

class SafetyCenterBackClickListener implements View.OnClickListener {
    final SafetyCenterActivity activity;

    SafetyCenterBackClickListener(SafetyCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
