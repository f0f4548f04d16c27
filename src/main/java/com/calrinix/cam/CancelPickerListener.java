/*
 * Dismisses the CustomDialog passed in at construction, so each listener instance belongs to one
 * dialog; no activity state changes on cancel.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.activity.view.CustomDialog;

class CancelPickerListener implements View.OnClickListener {
    final PsdQuestionActivity activity;
    final CustomDialog dialog;

    CancelPickerListener(PsdQuestionActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
