package com.calrinix.cam;

import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

	DismissDialogClickListener2(TerminalSetActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only closes the confirm dialog. Nothing is sent.
	 */
	public void onClick(final View v) {
		activity.confirmDialog.dismiss();
	}

	final TerminalSetActivity activity;
}
