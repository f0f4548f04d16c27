/*
 * Confirms deletion: closes the dialog if one exists, then starts deleting the terminal given by
 * the activity's serialNumber.
 */
package com.calrinix.cam;

import android.view.View;

class TerminalSetDeleteConfirmListener implements View.OnClickListener {

	TerminalSetDeleteConfirmListener(TerminalSetActivity activity) {
		this.activity = activity;
	}

	public void onClick(final View v) {
		if (activity.confirmDialog != null)
			activity.confirmDialog.dismiss();
		activity.deleteTerminal(activity.serialNumber);
	}

	final TerminalSetActivity activity;
}
