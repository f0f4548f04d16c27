/*
 * Cancel button of PsdQuestionActivity's confirm dialog: it only dismisses the dialog and submits
 * nothing.
 */
package com.calrinix.cam;

import android.view.View;

class ModifyCancelListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    ModifyCancelListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
