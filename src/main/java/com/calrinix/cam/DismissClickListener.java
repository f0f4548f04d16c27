/*
 * Closes the activity's confirmDialog when the bound view is clicked, so the dialog must already
 * exist by then.
 */
package com.calrinix.cam;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final DeviceListActivity activity;

    DismissClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
