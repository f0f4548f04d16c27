/*
 * Starts WebViewActivity with two string extras, "title" and "url", both read from string
 * resources at click time rather than cached.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 用户协议: shows the agreement page in WebViewActivity.
 */
class AgreementClickListener implements View.OnClickListener {
	final HelpActivity activity;

	AgreementClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, WebViewActivity.class);
		intent.putExtra("title", activity.getString(R.string.help_user_agreement));
		intent.putExtra("url", activity.getString(R.string.help_user_agreement_url));
		activity.startActivity(intent);
	}
}
