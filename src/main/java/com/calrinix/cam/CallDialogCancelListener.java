/*
 * Dismisses HelpActivity's callDialog without placing a call, leaving the help screen as it was.
 */
package com.calrinix.cam;

import android.view.View;

class CallDialogCancelListener implements View.OnClickListener {
	final HelpActivity activity;

	CallDialogCancelListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callDialog.dismiss();
	}
}
