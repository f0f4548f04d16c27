/*
 * Handles the confirm button of the alarm delete dialog. It closes the confirm dialog and copies
 * this row's serial number and alarm ID into the shared adapter fields. It records the row as
 * lastPosition, shows a loading view and starts the adapter's downloadTask on a new thread.
 */
package com.solrinor.activity.base;

import android.view.View;

class AlarmDeleteConfirmListener implements View.OnClickListener {

	final DeleteClickListener deleteListener;
	private final int position;

	AlarmDeleteConfirmListener(DeleteClickListener deleteListener, int position) {
		super();
		this.deleteListener = deleteListener;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (deleteListener.adapter.confirmDialog != null) {
			deleteListener.adapter.confirmDialog.dismiss();
		}
		// The row map key is spelled "seriaNumber". Both values must be present in the row, or
		// toString throws a NullPointerException on this click.
		deleteListener.adapter.serialNumber = deleteListener.adapter.items.get(
				position).get("seriaNumber").toString();
		deleteListener.adapter.alarmId = deleteListener.adapter.items.get(
				position).get("alarmID").toString();
		// The ALARMMESS_REMOVE_OK branch of DownloadHandler removes the row at this index.
		deleteListener.adapter.lastPosition = position;
		deleteListener.adapter.showLoading("");
		new Thread(deleteListener.adapter.downloadTask).start();
	}
}
