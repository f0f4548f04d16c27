/*
 * Opens the activity's offline-storage confirmation dialog on click. The dialog must already exist
 * before the first click.
 */
package com.calrinix.cam;

import android.view.View;

class OfflineModeDialogShowListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    OfflineModeDialogShowListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.show();
    }
}
