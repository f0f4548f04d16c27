/*
 * Clears the password field of the playback screen when a touch lands near the field's right edge.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener {
    final PlayBackVideoActivity activity;

    ClearTextTouchListener(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();
        // a touch on the right quarter of the field clears it
        if (((double) eventX) >= ((double) this.activity.passwordInput.getRight()) - (((double) this.activity.passwordInput.getRight()) * 0.25d)) {
            this.activity.passwordInput.setText("");
            // Both paths return false, so the touch is never consumed and the field still handles
            // it as usual.
            return false;
        }
        return false;
    }
}
