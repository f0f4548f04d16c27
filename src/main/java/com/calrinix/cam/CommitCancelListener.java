/*
 * Dismisses only the activity's confirmDialog; pendingText is left untouched, so a later confirm
 * can still submit.
 */
package com.calrinix.cam;

import android.view.View;

class CommitCancelListener implements View.OnClickListener {
    final PsdQuestionActivity activity;

    CommitCancelListener(PsdQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
