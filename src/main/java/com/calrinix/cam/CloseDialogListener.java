/*
 * Closes the activity's dialog when the attached view is clicked.
 */
package com.calrinix.cam;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final PhotoWallAallsActivity activity;

    CloseDialogListener(PhotoWallAallsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
