/*
 * Starts ChangWifiActivity from the sound-wave tools screen with an explicit intent and no extras;
 * the tools activity is not finished and stays on the back stack.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 声波工具 更换WiFi
 * */
class ChangeWifiClickListener implements View.OnClickListener {
	final SoundWaveToolsActivity activity;

	ChangeWifiClickListener(SoundWaveToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, ChangWifiActivity.class);
		activity.startActivity(intent);
	}
}
