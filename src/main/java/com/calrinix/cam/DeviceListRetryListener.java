/*
 * Routes a click on the device list's retry control to the activity's onAddDeviceClick method, the
 * same call the refresh listener makes.
 */
package com.calrinix.cam;

import android.view.View;

class DeviceListRetryListener implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListRetryListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onAddDeviceClick();
    }
}
