/*
 * Shows the official website inside WebViewActivity, passing its title and address as the extras
 * "title" and "url".
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 官方网站: shows the website in WebViewActivity.
 */
class WebsiteClickListener implements View.OnClickListener {
	final HelpActivity activity;

	WebsiteClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, WebViewActivity.class);
		// Both values come from string resources, so changing the site means changing resources,
		// not code.
		intent.putExtra("title", activity.getString(R.string.help_official_website));
		intent.putExtra("url", activity.getString(R.string.help_official_website_url));
		activity.startActivity(intent);
	}
}
