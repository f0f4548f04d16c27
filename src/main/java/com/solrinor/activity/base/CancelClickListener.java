/*
 * Cancel button of the alarm delete dialog: it only closes the adapter's confirm dialog, if one
 * exists, and leaves the row and adapter state unchanged.
 */
package com.solrinor.activity.base;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final DeleteClickListener deleteListener;

	CancelClickListener(DeleteClickListener deleteListener) {
		super();
		this.deleteListener = deleteListener;
	}

	@Override
	public void onClick(View v) {
		if (deleteListener.adapter.confirmDialog != null) {
			deleteListener.adapter.confirmDialog.dismiss();
		}
	}
}
