/*
 * Closes the offline-storage confirmation dialog without starting any request, and leaves the
 * chosen quality as it is.
 */
package com.calrinix.cam;

import android.view.View;

class OfflineCancelClickListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    OfflineCancelClickListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
