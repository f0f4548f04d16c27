package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class ChangWifiHandler extends Handler {
    ChangWifiHandler(final ChangWifiActivity activity) {
        this.activity = activity;
    }

    /**
     * Only 8 and 19 are handled; any other id is dropped.
     */
    public void handleMessage(final Message message) {
        switch (message.what) {
            // Dismiss the dialog if open
            case 8:
                // The null check lets 8 arrive before any dialog exists.
                if (this.activity.alertDialog != null) {
                    this.activity.alertDialog.dismiss();
                }
                break;

            case 0x13: // 19
                // Hide alert layout/progress, show image
                this.activity.alertLayout.setVisibility(8);
                // Visibility 8 is View.GONE and 0 is View.VISIBLE.
                this.activity.alertProgress.setVisibility(8);
                this.activity.alertImage.setVisibility(0);
                break;
        }
    }

    final ChangWifiActivity activity;
}
