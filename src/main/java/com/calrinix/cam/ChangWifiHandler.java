/*
 * Reacts to two message codes for ChangWifiActivity: 8 closes the alert dialog, and 19 swaps the
 * alert layout and progress for the alert image; other codes are ignored.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChangWifiHandler extends Handler {
    ChangWifiHandler(final ChangWifiActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            // Dismiss the dialog if open
            case 8:
                // alertDialog may be null, and then code 8 does nothing.
                if (this.activity.alertDialog != null) {
                    this.activity.alertDialog.dismiss();
                }
                break;

            case 0x13: // 19
                // Hide alert layout/progress, show image
                this.activity.alertLayout.setVisibility(View.GONE);
                this.activity.alertProgress.setVisibility(View.GONE);
                this.activity.alertImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    final ChangWifiActivity activity;
}
