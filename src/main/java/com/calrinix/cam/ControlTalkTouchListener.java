/*
 * Touch listener that passes every touch event to ControlActivity.handleTalkTouch and returns its
 * result, so that method decides whether the event is consumed.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

class ControlTalkTouchListener implements View.OnTouchListener {
    final ControlActivity activity;

    ControlTalkTouchListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.activity.handleTalkTouch(event);
    }
}
