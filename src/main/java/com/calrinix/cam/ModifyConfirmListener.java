/*
 * Confirm button of PsdQuestionActivity's dialog: dismisses it, sets pendingText to
 * UPDATE_QUESTION, shows the loading dialog and runs submitTask on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.network.ApiClient;

class ModifyConfirmListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    ModifyConfirmListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.pendingText = ApiClient.UPDATE_QUESTION;
        activity.showLoadingDialog("", 0);
        new Thread(activity.submitTask).start();
    }
}
