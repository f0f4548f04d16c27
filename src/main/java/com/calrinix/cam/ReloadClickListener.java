/*
 * Calls toggleListMode on the activity for each click, the same action ListClickListener performs.
 */
package com.calrinix.cam;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    ReloadClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleListMode();
    }
}
