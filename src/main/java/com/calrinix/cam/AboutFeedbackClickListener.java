/*
 * Holds a reference to the about activity, but a click reads nothing from it and changes no state.
 */
package com.calrinix.cam;

import android.view.View;

class AboutFeedbackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutFeedbackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Intentionally does nothing.
    }
}
