/*
 * Dismisses AboutActivity's dialog and does nothing else, so the about screen stays as it was.
 */
package com.calrinix.cam;

import android.view.View;

class ExitCancelListener implements View.OnClickListener {
    final AboutActivity activity;

    ExitCancelListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
