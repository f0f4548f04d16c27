/*
 * Runs when the delete-all prompt is accepted. It closes the exit dialog if one exists and shows
 * the loading indicator. It then starts the activity's notifyLoader runnable on a new thread, so
 * that work runs off the UI thread.
 */
package com.calrinix.cam;

import android.view.View;

class DeleteAllConfirmListener implements android.view.View.OnClickListener {
	final DeleteAllClickListener deleteAllListener;

	DeleteAllConfirmListener(DeleteAllClickListener clickListener) {
		this.deleteAllListener = clickListener;
	}

	@Override
	public void onClick(View v) {
		if (deleteAllListener.activity.exitDialog != null) {
			deleteAllListener.activity.exitDialog.dismiss();
		}
		deleteAllListener.activity.showLoading("");
		new Thread(deleteAllListener.activity.notifyLoader).start();
	}
}
