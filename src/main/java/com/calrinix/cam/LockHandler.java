/*
 * Shows the replies LockTask posts to lockHandler as toasts: 0 is success, 1 is failure and -1 is
 * a network error.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class LockHandler extends Handler {
    final LockActivity activity;

    LockHandler(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress dialog is dismissed first for every message, including unlisted ones, so
        // the wait ends whatever the reply is.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case -1:
                Toast.makeText(activity, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                Toast.makeText(activity, R.string.dev_info_operation_successful, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(activity, R.string.dev_info_operation_failure, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
