package com.calrinix.cam;

import android.view.View;
import android.widget.Toast;

/**
 * 官方微博: shows the official account name to look up.
 */
class WeiboClickListener implements View.OnClickListener {
	final HelpActivity activity;

	WeiboClickListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.context, activity.getString(R.string.help_official_weibo_name),
				Toast.LENGTH_LONG).show();
	}
}
