/*
 * Treats a click on the device-info screen's back control exactly like the system back key by
 * calling onBackPressed.
 */
package com.calrinix.cam;

import android.view.View;

class EditDevInfoBackListener implements View.OnClickListener {
    final EditDevInfoActivity activity;

    EditDevInfoBackListener(EditDevInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
