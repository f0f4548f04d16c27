/*
 * Toggles the saved-user dropdown on the login screen. Each click first clears the drawables on
 * both fields. While the window has focus, it then either closes the dropdown or changes the
 * button icon and opens it.
 */
package com.calrinix.cam;

import android.view.View;

class LoginMoreClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginMoreClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setCompoundDrawables(null, null, null, null);
        activity.passwordEdit.setCompoundDrawables(null, null, null, null);
        if (activity.windowFocused) {
            // A null popup takes the hide path as well and returns before showDropdown, just as a
            // popup that is already showing does.
            if (activity.dropdownPopup == null || activity.dropdownPopup.isShowing()) {
                activity.hideDropdown();
                return;
            }
            activity.selectButton.setImageResource(R.drawable.login_more);
            activity.showDropdown();
        }
    }
}
