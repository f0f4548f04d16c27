/*
 * Routes a click to the about screen's exit handling, passing along that activity's logout code.
 */
package com.calrinix.cam;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    
    final AboutActivity activity;
    
    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleExitAction(activity.logoutCode);
    }
}
