/*
 * Calls DeviceListActivity.toggleListMode on each click. ReloadClickListener does the same through
 * a separate instance.
 */
package com.calrinix.cam;

import android.view.View;

class ListClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    ListClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleListMode();
    }
}
