/*
 * A touch listener whose return value comes from handleTalkTouch, so the activity decides whether
 * each touch on the view is consumed.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

class ControlTouchListener implements View.OnTouchListener {
    ControlTouchListener(final ControlActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return this.activity.handleTalkTouch(motionEvent);
    }

    final ControlActivity activity;
}
