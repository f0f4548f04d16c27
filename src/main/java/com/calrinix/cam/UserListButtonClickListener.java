/*
 * Handles the user list button, which opens the add-user dialog through the activity's
 * showAddUserDialog.
 */
package com.calrinix.cam;

import android.view.View;

class UserListButtonClickListener implements View.OnClickListener {
    final UserListActivity activity;

    UserListButtonClickListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddUserDialog();
    }
}
