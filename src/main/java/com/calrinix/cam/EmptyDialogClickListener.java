/*
 * A dialog button listener whose onClick does nothing; the activity reference it keeps is never
 * read.
 */
package com.calrinix.cam;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final DeviceListActivity activity;

	EmptyDialogClickListener(DeviceListActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
