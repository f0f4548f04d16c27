/*
 * Routes a click on the device list's refresh control to the activity's onAddDeviceClick method
 * and does nothing else.
 */
package com.calrinix.cam;

import android.view.View;

class DeviceListRefreshListener implements View.OnClickListener {
    final DeviceListActivity activity;

    DeviceListRefreshListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onAddDeviceClick();
    }
}
