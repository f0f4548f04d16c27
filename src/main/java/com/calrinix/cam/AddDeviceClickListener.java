/*
 * Forwards a click on the add-device view to DeviceListActivity.onAddDeviceClick, using the
 * activity passed at construction.
 */
package com.calrinix.cam;

import android.view.View;

class AddDeviceClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    AddDeviceClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.onAddDeviceClick();
    }
}
