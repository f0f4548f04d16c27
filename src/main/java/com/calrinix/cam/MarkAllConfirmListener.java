/*
 * Runs when the mark-all prompt is confirmed. It closes the exit dialog if one exists, shows
 * loading, and starts the activity's refreshLoader runnable on a new thread, off the UI thread.
 */
package com.calrinix.cam;

import android.view.View;

class MarkAllConfirmListener implements android.view.View.OnClickListener {
	final MarkAllClickListener markAllListener;

	MarkAllConfirmListener(MarkAllClickListener clickListener) {
		this.markAllListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		if (markAllListener.activity.exitDialog != null) {
			markAllListener.activity.exitDialog.dismiss();
		}
		markAllListener.activity.showLoading("");
		new Thread(markAllListener.activity.refreshLoader).start();
	}
}
