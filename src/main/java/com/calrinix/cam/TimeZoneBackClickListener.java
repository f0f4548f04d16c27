/*
 * Handles the time zone screen's back button: a click runs the activity's own onBackPressed, the
 * same as the system back key.
 */
package com.calrinix.cam;

import android.view.View;

class TimeZoneBackClickListener implements View.OnClickListener {
    final TimeZoneActivity activity;

    TimeZoneBackClickListener(TimeZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
