/*
 * Closes the confirm dialog and does nothing else; confirmDialog must be set when the click
 * arrives.
 */
package com.calrinix.cam;

import android.view.View;

class TerminalSetDismissClickListener implements View.OnClickListener {

	TerminalSetDismissClickListener(TerminalSetActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		activity.confirmDialog.dismiss();
	}

	final TerminalSetActivity activity;
}
