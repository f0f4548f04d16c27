/*
 * Handles the mark-all button: it closes the edit popup, then shows the exit dialog with the
 * mark-all prompt and a MarkAllConfirmListener tied to this listener.
 */
package com.calrinix.cam;

import android.view.View;

class MarkAllClickListener implements android.view.View.OnClickListener {
	final MessageCenterActivity activity;

	MarkAllClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissEditPopup();
		activity.showExitDialog(R.string.message_center_mark_all_ok,
				new MarkAllConfirmListener(this));
	}
}
