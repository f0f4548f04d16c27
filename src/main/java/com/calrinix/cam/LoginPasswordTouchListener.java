/*
 * Handles touches on the password field. A touch in the rightmost 25% of its right coordinate
 * empties the password, clears fromDropdown and saves the users with argument 1.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

class LoginPasswordTouchListener implements View.OnTouchListener {
    final UserLoginActivity activity;

    LoginPasswordTouchListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // With getRight() at 400 the cut-off is 300, so an x of 320 clears. Returning false leaves
        // the touch to the field's normal handling.
        if (x >= activity.passwordEdit.getRight() - ((double) activity.passwordEdit.getRight()) * 0.25d) {
            activity.passwordEdit.setText("");
            activity.fromDropdown = false;
            activity.saveUsers(1);
        }
        return false;
    }
}
