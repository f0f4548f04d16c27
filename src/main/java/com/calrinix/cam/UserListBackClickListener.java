/*
 * Handles the user list screen's back button, which only finishes the activity.
 */
package com.calrinix.cam;

import android.view.View;

class UserListBackClickListener implements View.OnClickListener {
    final UserListActivity activity;

    UserListBackClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
