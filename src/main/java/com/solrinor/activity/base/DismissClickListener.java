/*
 * Closes the adapter's info dialog on click; infoDialog must already exist, since there is no null
 * check.
 */
package com.solrinor.activity.base;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final AlarmMessageAdapter adapter;

	DismissClickListener(final AlarmMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.infoDialog.dismiss();
	}
}
