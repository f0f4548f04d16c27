/*
 * Handles touches on the account field. A touch in the rightmost 30% of the field's right
 * coordinate clears both the account and password fields, and every touch closes the saved-user
 * dropdown.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

class LoginClearTouchListener implements View.OnTouchListener {
    final UserLoginActivity activity;

    LoginClearTouchListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The cut-off is right minus 30% of right: with getRight() at 400 it is 280, so an x of
        // 300 clears both fields. Returning false lets the touch still reach the field.
        if (x >= activity.nameEdit.getRight() - ((double) activity.nameEdit.getRight()) * 0.3d) {
            activity.passwordEdit.setText("");
            activity.nameEdit.setText("");
        }
        activity.hideDropdown();
        return false;
    }
}
