/*
 * Confirms offline storage. The dialog is closed, a loading view is shown and the activity's
 * offlineRunnable is started on a new thread; its result comes back through the handler.
 */
package com.calrinix.cam;

import android.view.View;

class OfflineConfirmClickListener implements View.OnClickListener {
    final DeviceOfflineStorageActivity activity;

    OfflineConfirmClickListener(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
        this.activity.showLoading("", 0);
        new Thread(this.activity.offlineRunnable).start();
    }
}
