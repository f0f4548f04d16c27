/*
 * Handles a click that only dismisses the login activity's dialog and leaves the activity open
 * with its fields untouched.
 */
package com.calrinix.cam;

import android.view.View;

class LoginDismissClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginDismissClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
