/*
 * Click listener that forwards every click, whatever the view, to
 * ControlActivity.handleControlClick.
 */
package com.calrinix.cam;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final ControlActivity activity;

    ControlClickListener(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleControlClick();
    }
}
