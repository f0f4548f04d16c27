/*
 * Click handler that only dismisses the message center's exit dialog; it starts no work and
 * changes no other state.
 */
package com.calrinix.cam;

import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {
	final MessageCenterActivity activity;

	DismissDialogClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitDialog.dismiss();
	}
}
