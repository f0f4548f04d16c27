/*
 * Opens the help page for the second add-device step in WebViewActivity, passing the
 * bind_device_http_01 address under "url" and a title under "title" in the extras.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 
 * 添加设备步骤2 帮助事件
 * */

class AddDevice02HelpClickListener implements View.OnClickListener {
	final AddDeviceActivity02 activity;

	AddDevice02HelpClickListener(AddDeviceActivity02 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String camerUrl = activity.getResources().getString(
				R.string.bind_device_http_01);
		try {
			Intent intent = new Intent();
		    intent.setClass(activity.context, WebViewActivity.class);
		    Bundle b = new Bundle();
		    // The title is read from tip3Text at click time, so it follows whatever text that view
		    // currently shows.
		    b.putString("title", activity.tip3Text.getText().toString());
		    b.putString("url", camerUrl);
		    intent.putExtras(b);
		    activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
