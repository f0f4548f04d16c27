/*
 * Negative-button handler for the delete-device dialog; it only cancels the dialog and leaves the
 * list and the server untouched.
 */
package com.solrinor.activity.base;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeviceListAdapter adapter;

	CancelDeleteListener(DeviceListAdapter deviceListAdapter) {
		this.adapter = deviceListAdapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		  dialog.cancel();
	}
}
