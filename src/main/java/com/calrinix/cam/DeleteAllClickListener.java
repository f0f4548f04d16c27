/*
 * Handles the delete-all button: it closes the edit popup, then asks for confirmation in the exit
 * dialog, with a DeleteAllConfirmListener tied back to this listener.
 */
package com.calrinix.cam;

import android.view.View;

class DeleteAllClickListener implements android.view.View.OnClickListener {
	final MessageCenterActivity activity;

	DeleteAllClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissEditPopup();
		activity.showExitDialog(R.string.message_center_delete_all_ok,
				new DeleteAllConfirmListener(this));
	}
}
