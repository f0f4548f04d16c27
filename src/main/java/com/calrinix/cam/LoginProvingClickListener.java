/*
 * Handles a dialog button that closes the dialog and sets AppConfig.isPublicAccount to true. It
 * then opens ProvingActivity for a result with request code 0, so the reply comes back to the
 * login activity's result callback.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

import com.solrinor.util.AppConfig;

class LoginProvingClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginProvingClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        AppConfig.isPublicAccount = true;
        Intent intent = new Intent();
        intent.setClass(activity, ProvingActivity.class);
        activity.startActivityForResult(intent, 0);
    }
}
