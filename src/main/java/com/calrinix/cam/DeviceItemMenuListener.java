/*
 * Opens the item menu for one row of the device list. The row position is fixed when the listener
 * is built, and on click the adapter's item map at that position is passed, together with the
 * position, to the activity's showItemMenu.
 */
package com.calrinix.cam;

import android.view.View;

import java.util.Map;

class DeviceItemMenuListener implements View.OnClickListener {
    final DeviceListActivity.DeviceAdapter adapter;
    private final int position;

    DeviceItemMenuListener(DeviceListActivity.DeviceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.activity.showItemMenu((Map) this.adapter.items.get(this.position), this.position);
    }
}
