/*
 * Sends a click on the offline-storage screen's back control to onBackPressed, the same path the
 * system back key takes.
 */
package com.calrinix.cam;

import android.view.View;

class OfflineBackClickListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    OfflineBackClickListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
