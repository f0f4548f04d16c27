/*
 * Opens SafetyCenterActivity when the view is clicked, building an explicit intent from the About
 * screen's parentContext and starting it through that About activity.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 关于我们 安全中心点击
 * */
class AboutSafetyCenterClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutSafetyCenterClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity.parentContext, SafetyCenterActivity.class);
		activity.startActivity(intent);
	}
}
