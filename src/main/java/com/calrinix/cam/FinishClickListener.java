/*
 * Closes the capture activity when the view it is attached to is clicked.
 */
package com.calrinix.cam;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MipcaActivityCapture activity;
    FinishClickListener(MipcaActivityCapture activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		activity.finish();
	}
}
