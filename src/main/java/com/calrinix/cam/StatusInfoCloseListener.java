/*
 * Closes the device status screen by finishing its activity when the attached view is clicked.
 */
package com.calrinix.cam;

import android.view.View;

class StatusInfoCloseListener implements View.OnClickListener {
    final DeviceStatusInfoActivity activity;

    StatusInfoCloseListener(DeviceStatusInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
