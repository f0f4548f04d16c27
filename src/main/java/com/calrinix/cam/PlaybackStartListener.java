/*
 * Handles the confirm button of the playback date dialog: it saves the device list's scroll
 * position, records the picked date on the user singleton and opens PlayBackVideoActivity with a
 * bundle of session state and the device's lock fields. The activity is started for a result with
 * request code 0, and the saved index and offset are what the list handler later restores.
 */
package com.calrinix.cam;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

import java.util.Map;

class PlaybackStartListener implements DialogInterface.OnClickListener {
	final DeviceListActivity activity;
	private final Map deviceInfo;
	private final int position;

	PlaybackStartListener(DeviceListActivity activity, Map deviceInfo, int position) {
		this.activity = activity;
		this.deviceInfo = deviceInfo;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// 当前设备的锁和锁密码
		String lock = (String) this.deviceInfo.get("lock");
		// Both lock fields are cast to String, so the map must hold strings or null under these
		// keys.
		String lockPsd = (String) this.deviceInfo.get("lockPsd");

		// 保存列表状态
		activity.savedItemIndex = DeviceListActivity.deviceListView.getFirstVisiblePosition();

		View v = DeviceListActivity.deviceListView.getChildAt(0);

		// With no visible child, the top offset falls back to 0.
		activity.savedItemTop = (v == null) ? 0 : v.getTop();

		Intent intent = new Intent();
		intent.setClass(DeviceListActivity.parentContext, PlayBackVideoActivity.class);
		Bundle bundle = new Bundle();

		String playBackDate = activity.timePicker.getDate();
		UserInfoBean.getInstance().setPlayBackDate(playBackDate);

		bundle.putSerializable("userInfoBean", UserInfoBean.getInstance());
		bundle.putSerializable("serverInfoBean", ServerInfoBean.getInstance());
		bundle.putString("serverIp", AppConfig.serverIp);
		bundle.putBoolean("isPublicAccount", AppConfig.isPublicAccount);
		bundle.putBoolean("isLogin", AppConfig.isLogin);
		bundle.putInt("position", position);
		bundle.putInt("itemIndex", activity.savedItemIndex);
		bundle.putInt("itemTop", activity.savedItemTop);
		bundle.putBoolean("isNewNotice", AppConfig.hasNewNotice);

		bundle.putString("lock", lock);
		bundle.putString("lockPsd", lockPsd);

		intent.putExtras(bundle);

		activity.startActivityForResult(intent, 0);

	}
}
