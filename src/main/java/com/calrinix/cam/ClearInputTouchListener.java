/*
 * Clears the password field when a touch lands near its right edge. It returns false, so the field
 * still handles the touch normally.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

class ClearInputTouchListener implements View.OnTouchListener {
    final ControlActivity activity;

    ClearInputTouchListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        double right = (double)this.activity.passwordEdit.getRight();
        double rightForRatio = (double)this.activity.passwordEdit.getRight();
        // Example: with getRight() at 400 the threshold is 400 - 400 * 0.25 = 300, so a touch
        // whose x is 300 or more clears the text.
        double ratio = 0.25D;
        // A touch on the rightmost quarter of the field clears it
        if((double)x >= right - rightForRatio * ratio) {
            this.activity.passwordEdit.setText("");
        }

        return false;
    }
}
