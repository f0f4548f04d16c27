/*
 * When the quality radio group changes, shows the loading dialog and calls setDynamicStore with
 * "1", "2" or "3" for the smooth, SD and HD radios. Any other checked ID does nothing.
 */
package com.calrinix.cam;

import android.widget.RadioGroup;

/**
 * 
 * 存储画质选择事件
 * */
class VideoSetQualityChangeListener implements RadioGroup.OnCheckedChangeListener {
	final VideoSetActivity activity;

	VideoSetQualityChangeListener(VideoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == activity.smoothRadio.getId()) {
			activity.showLoading();
			activity.setDynamicStore("1");
		} else if (checkId == activity.sdRadio.getId()) {
			activity.showLoading();
			activity.setDynamicStore("2");
		} else if (checkId == activity.hdRadio.getId()) {
			activity.showLoading();
			activity.setDynamicStore("3");
		}
	}
}
