/*
 * Closes the About screen's dialog when the view this listener is attached to is clicked, using
 * the activity's dialog field.
 */
package com.calrinix.cam;

import android.view.View;

class AboutDialogDismissListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutDialogDismissListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
