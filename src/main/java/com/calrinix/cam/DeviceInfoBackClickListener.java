/*
 * Routes a click on the back view to the activity's onBackPressed, so it acts like the system back
 * key.
 */
package com.calrinix.cam;

import android.view.View;

class DeviceInfoBackClickListener implements View.OnClickListener {
    private final DeviceInfoActivity_2 activity;

    DeviceInfoBackClickListener(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
