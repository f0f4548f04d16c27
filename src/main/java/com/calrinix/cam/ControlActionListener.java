/*
 * A click listener that hands every click to the activity's toggleOrientation, whichever view was
 * clicked.
 */
package com.calrinix.cam;

import android.view.View;

class ControlActionListener implements View.OnClickListener {
    private final ControlActivity activity;
    
    ControlActionListener(ControlActivity a) {
        this.activity = a;
    }


    @Override
    public void onClick(View view) {
        this.activity.toggleOrientation();
    }
    
}
