/*
 * Closes the registration result dialog on click, leaving the registration activity open.
 */
package com.calrinix.cam;

import android.view.View;

class RegisterDismissListener implements View.OnClickListener {
	final com.calrinix.cam.RegisterResultHandler handler;

	RegisterDismissListener(com.calrinix.cam.RegisterResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.resultDialog.dismiss();
	}
}
