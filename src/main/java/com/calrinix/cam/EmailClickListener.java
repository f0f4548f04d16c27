package com.calrinix.cam;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * 官方邮箱: opens a mail app addressed to the support mailbox.
 */
class EmailClickListener implements View.OnClickListener {
	final HelpActivity activity;

	EmailClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String address = activity.getString(R.string.help_official_email_adr);
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No mail app: the address is shown so it can be copied by hand.
			Toast.makeText(activity.context, address, Toast.LENGTH_LONG).show();
		}
	}
}
