/*
 * Handles the update button of the forced-update dialog: it dismisses the dialog, then calls the
 * update library's forceUpdate with the activity's context.
 */
package com.calrinix.cam;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class LoginForceUpdateListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginForceUpdateListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        UmengUpdateAgent.forceUpdate(activity.context);
    }
}
