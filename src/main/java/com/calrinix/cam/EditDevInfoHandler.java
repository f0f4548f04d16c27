/*
 * Handles result and animation messages for the device-info edit screen. Codes 0 and 1 answer the
 * rename task, 2 and 3 answer the remark task, and -1 means there was no reply. A success stores
 * the new value and returns to the previous page, and a failure shows the network toast. Code 4
 * drives the storage-bar animation and -2 resets the storage mode to 0.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EditDevInfoHandler extends Handler {
    final EditDevInfoActivity activity;

    EditDevInfoHandler(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -2:
                this.activity.storageMode = 0;
                return;
            case -1:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                return;
            case 0:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.edit_devinfo_edit_succeed, Toast.LENGTH_SHORT).show();
                // The saved name becomes the new baseline, so a later save of the same text counts
                // as unchanged and just leaves the page.
                this.activity.name = this.activity.deviceId;
                this.activity.showPreviousPage();
                return;
            case 1:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.edit_devinfo_edit_succeed, Toast.LENGTH_SHORT).show();
                // The remark baseline is updated in the same way, ready for the save listener's
                // next comparison.
                this.activity.remark = this.activity.deviceType;
                this.activity.showPreviousPage();
                return;
            case 3:
                if (this.activity.loadingDialog != null) {
                    this.activity.loadingDialog.cancel();
                }
                Toast.makeText(this.activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                return;
            case 4:
                // Each code 4 message raises the bar by one and posts code 4 again through the
                // activity's handler after 1 ms, until the value reaches sdUsedPercent. Going from
                // 0 to 40 takes 40 steps, and once the two are equal no further message is sent.
                if (this.activity.progressValue < this.activity.sdUsedPercent) {
                    this.activity.progressValue = this.activity.progressValue + 1;
                    this.activity.sdProgressBar.setProgress(this.activity.progressValue);
                    this.activity.handler.sendEmptyMessageDelayed(4, 1L);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
