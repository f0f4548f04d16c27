/*
 * Closes the confirm dialog, marks the pending request as ApiClient.SET_QUESTION, shows a loading
 * dialog and runs submitTask on a new thread.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.network.ApiClient;

class CommitConfirmListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    CommitConfirmListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        // pendingText is set before the thread starts, so submitTask sees this request.
        activity.pendingText = ApiClient.SET_QUESTION;
        activity.showLoadingDialog("", 0);
        new Thread(activity.submitTask).start();
    }
}
