package com.calrinix.cam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The number row of the call sheet: closes the sheet and hands the number to the dialer.
 */
class CallDialogConfirmListener implements View.OnClickListener {
	final HelpActivity activity;

	CallDialogConfirmListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.callDialog.dismiss();
		String number = activity.getString(R.string.help_officail_tel_number);
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		activity.startActivity(intent);
	}
}
