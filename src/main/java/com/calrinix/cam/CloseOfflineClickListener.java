/*
 * Starts SoundWaveActivity with no extras and does not finish the tools screen, so back returns to
 * it; the click itself changes no setting.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 声波工具 关闭离线模式
 * */
class CloseOfflineClickListener implements View.OnClickListener {
	final SoundWaveToolsActivity activity;

	CloseOfflineClickListener(SoundWaveToolsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, SoundWaveActivity.class);
		activity.startActivity(intent);
	}
}
