/*
 * Main-thread handler for the password reset screen that turns the codes posted by
 * InitPasswordTask into dialogs and layout changes. On success it posts code 19 to itself, which
 * swaps the form layouts for the success view while the confirmation dialog is shown.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class NewPasswordHandler extends Handler {
    
    final NewPasswordActivity activity;
    
    NewPasswordHandler(NewPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case -1:
            if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            activity.showMessage(activity.getResources().getString(R.string.normal_network_anomalies), R.drawable.error, 2000L, 8);
            break;
        case R.id.INITPASSWORKOK:
            if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            // Code 19 is queued rather than handled inline, so the layouts switch after the
            // success dialog below has been requested.
            activity.handler.sendEmptyMessage(19);
            activity.showMessage(activity.dialogTitle, activity.getResources().getString(R.string.dialog_tip), activity.getResources().getString(
                    R.string.new_pass_commit_succeed), activity.getResources().getString(R.string.dialog_back), "info");
            break;
        case 19:
            activity.passwordLayout.setVisibility(View.GONE);
            activity.verifyLayout.setVisibility(View.GONE);
            activity.successLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.INITPASSWORKNOUSER:
            if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
            activity.showErrorMessage(R.string.forgot_pass_name_none);
            break;
        // Code 8 only dismisses the loading dialog.
        case 8:
            if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        }
    }
}
