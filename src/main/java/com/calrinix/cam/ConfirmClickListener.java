/*
 * Handles the confirm button of the registration success dialog: it closes the dialog and finishes
 * the registration activity with RESULT_OK.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final com.calrinix.cam.RegisterResultHandler handler;

	ConfirmClickListener(com.calrinix.cam.RegisterResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.activity.resultDialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putString("name", handler.activity.userName);
		bundle.putString("pass", handler.activity.password);
		// The new user name and password go back to the caller as the "name" and "pass" extras on
		// the activity's own intent.
		handler.activity.setResult(Activity.RESULT_OK, handler.activity.getIntent()
				.putExtras(bundle));
		handler.activity.finish();
	}
}
