/*
 * Handles the login dialog's cancel button: it closes the dialog and then finishes the login
 * activity, so the screen closes.
 */
package com.calrinix.cam;

import android.view.View;

class LoginDialogCancelListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginDialogCancelListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.finish();
    }
}
