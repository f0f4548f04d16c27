/*
 * Routes the video settings back view to the activity's onBackPressed, so the activity's own back
 * handling runs.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 
 * 视频设置 后退事件
 * */
class VideoSetBackClickListener implements View.OnClickListener {
	final VideoSetActivity activity;

	VideoSetBackClickListener(VideoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
