/*
 * After a password change is confirmed, this OK action sends the user back to the login screen. It
 * closes the dialog, then rebuilds and refreshes the activity's user info. It then starts
 * UserLoginActivity, finishes this screen and asks ActivityStackManager to finish every tracked
 * activity.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

import com.solrinor.util.ActivityStackManager;

class EditAccountDialogOkListener implements View.OnClickListener {
    final EditAccountHandler handler;

    EditAccountDialogOkListener(EditAccountHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        this.handler.activity.dialog.dismiss();
        this.handler.activity.userInfo = this.handler.activity.buildUserInfo();
        this.handler.activity.refreshUserInfo();
        Intent intent = new Intent(this.handler.activity.context, UserLoginActivity.class);
        this.handler.activity.startActivity(intent);
        this.handler.activity.finish();
        ActivityStackManager.getInstance().finishAll();
    }
}
