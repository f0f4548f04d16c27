/*
 * Turns the results of the offline-storage request into UI changes on the screen's looper. Failure
 * codes dismiss the progress dialog and show an error alert. The OK code switches to the success
 * layout and leaves the screen two seconds later, using codes 19 and 10 as the steps of that path.
 * Unknown codes are ignored.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class OfflineStorageHandler extends Handler {
    final DeviceOfflineStorageActivity activity;

    OfflineStorageHandler(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                // A plain network failure shows its alert for 1200 ms, shorter than the 2000 ms
                // used for the other errors.
                this.activity.showAlert(this.activity.getResources().getString(R.string.normal_network_anomalies), R.drawable.error, 1200L);
                return;
            case 2:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                // Code 2 arrives when the server reports that the device is offline.
                this.activity.showAlert(this.activity.getString(R.string.normal_dev_offline), R.drawable.error, 2000L);
                return;
            case 10:
                this.activity.onBackPressed();
                return;
            case 19:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                // The main and offline layouts are hidden so that only the success layout is
                // visible.
                this.activity.mainLayout.setVisibility(View.GONE);
                this.activity.offlineLayout.setVisibility(View.GONE);
                this.activity.successLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.OFFLINE_OK:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                // On success, state is set to -1. Then 19 is posted at once to show the success
                // layout, and 10 is posted after 2000 ms to go back, both through the activity's
                // handler.
                this.activity.state = -1;
                this.activity.handler.sendEmptyMessage(19);
                this.activity.handler.sendEmptyMessageDelayed(10, 2000L);
                return;
            // OFFLINE_FAIL follows a request that got no reply, and it reuses the network-anomaly
            // text.
            case R.id.OFFLINE_FAIL:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showAlert(this.activity.getResources().getString(R.string.normal_network_anomalies), R.drawable.error, 2000L, 8);
                return;
            // OFFLINE_ERROR covers both an ERROR status and any status the request task does not
            // recognise.
            case R.id.OFFLINE_ERROR:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showAlert(this.activity.getResources().getString(R.string.normal_network_error), R.drawable.error, 2000L, 8);
                return;
            // A missing SD card in the device gets its own message.
            case R.id.OFFLINE_NOSDCARD:
                if (this.activity.progressDialog != null) {
                    this.activity.progressDialog.dismiss();
                }
                this.activity.showAlert(this.activity.getResources().getString(R.string.dev_list_video_no_sd_card), R.drawable.error, 2000L, 8);
                return;
            default:
                return;
        }
    }
}
