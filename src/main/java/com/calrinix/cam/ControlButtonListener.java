/*
 * A click listener that forwards every click to the activity's handleButtonClick, regardless of
 * which view fired it.
 */
package com.calrinix.cam;

import android.view.View;

class ControlButtonListener implements View.OnClickListener {
    private final ControlActivity activity;
    
    ControlButtonListener(ControlActivity a) {
        this.activity = a;
    }


    @Override
    public void onClick(View view) {
        this.activity.handleButtonClick();
    }
    
}
