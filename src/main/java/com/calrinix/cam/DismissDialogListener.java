/*
 * On click, closes the activity's bindedDialog first and then calls AppManager's finishAll.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.util.AppManager;

class DismissDialogListener implements View.OnClickListener {
    DismissDialogListener(final BindDeviceNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        this.activity.bindedDialog.dismiss();
        AppManager.getInstance().finishAll();
    }

    final BindDeviceNewActivity activity;
}
