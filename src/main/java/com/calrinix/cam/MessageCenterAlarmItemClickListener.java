/*
 * Handles a tap on an alarm row in MessageCenterActivity. A terminal alarm is loaded in place and
 * its row is marked. A downloaded clip opens in the system video player. Otherwise, unless the
 * device is offline or is locked with init "0", the alarm's device and time go into UserInfoBean,
 * the list's scroll position is saved, and PlayBackVideoActivity starts with a bundle of these
 * values.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class MessageCenterAlarmItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenterActivity activity;

	MessageCenterAlarmItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int id, long arg3) {
		// id is the row position despite its name; alarmMaps and alarms below are indexed by this
		// same position.
		HashMap<String, Object> item = (HashMap<String, Object>) activity.alarmListView.getItemAtPosition(id);

		// 报警的设备sid
		final String strSid = (String) item.get("seriaNumber");
		final String devName = (String) item.get("deviceName");
		// 设备的在线状态
		String strDevCS = (String) item.get("deviceStatus");
		// 报警时间需要转换一下
		String tempStr = (String) item.get("tvAlarmTime");
		// "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMdd-HH-mm-ss", the playback date form set on
		// UserInfoBean further down.
		final String alarmTime = tempStr.replace("-", "").replace(" ", "-").replace(":", "-");
		final String init = (String) item.get("init");
		final String lock = (String) item.get("lock");
		String lockPsd = (String) item.get("lockPsd");
		String terminal = (String) item.get("isTerminal");
		final String aid = ((String) item.get("alarmID")).toString();
		if (terminal.equals("1")) {
			activity.runLoadTask(strSid, aid);
			// The row's alarmStatus becomes "0" and the adapter redraws the list.
			Map<String, Object> tmp = activity.alarmMaps.get(id);
			tmp.put("alarmStatus", "0");
			activity.alarmAdapter.notifyDataSetChanged();
		} else {
			String isDown = (String) item.get("downloaded");
			if (isDown.equals("1")) {
				// Dropping the dashes gives "yyyyMMddHHmmss", so the file is videoPath + uid +
				// separator + sid + that stamp + ".mp4".
				String vName = alarmTime.replace("-", "");
				String path = AppConfig.videoPath
						+ UserInfoBean.getInstance().getUserID() + File.separator
						+ strSid + vName + ".mp4";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("oneshot", 0);
				intent.putExtra("configchange", 0);
				intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
				activity.startActivity(intent);
				// Returning here skips the offline and lock checks, since the downloaded clip
				// plays from local storage.
				return;
			}
			if (strDevCS.equals(activity.offlineText)) {
				activity.showAlert(activity.getString(R.string.normal_dev_offline),
						R.drawable.error, 2000, 8);
			} else if (init.equals("0") && lock.equals("1")) {
				Toast.makeText(
						activity.context,
						activity.getResources().getString(
								R.string.dev_list_live_limit), Toast.LENGTH_SHORT)
						.show();
			} else {
				activity.alarms.get(id).setIsRead(0);
				Logger.log(activity.TAG, "strSid================" + strSid);
				String version = (String) item.get("devVer");
				UserInfoBean.getInstance().setVersion(version);
				UserInfoBean.getInstance().setDevSid(strSid);
				UserInfoBean.getInstance().setDevName(devName);
				UserInfoBean.getInstance().setVideoStatus("2");
				Intent sourceIntent = new Intent();
				sourceIntent.setClass(activity.context,
						PlayBackVideoActivity.class);
				// 保存ListView滚动的位置
				activity.savedItemIndex = activity.alarmListView
						.getFirstVisiblePosition();
				// The first child's top offset (0 when the list has no child) lets the list return
				// to the same pixel position, not just the same row.
				View v = activity.alarmListView.getChildAt(0);
				activity.savedItemTop = (v == null) ? 0 : v.getTop();
				Bundle bundle = new Bundle();
				UserInfoBean.getInstance().setPlayBackDate(alarmTime);
				// isLogin and isPublicAccount are set globally before being copied into the
				// bundle.
				AppConfig.isLogin = true;
				AppConfig.isPublicAccount = false;
				bundle.putSerializable("userInfoBean",
						UserInfoBean.getInstance());
				bundle.putSerializable("serverInfoBean",
						ServerInfoBean.getInstance());
				bundle.putString("serverIp", AppConfig.serverIp);
				bundle.putBoolean("isPublicAccount", AppConfig.isPublicAccount);
				bundle.putBoolean("isLogin", AppConfig.isLogin);
				bundle.putInt("position", id);
				bundle.putInt("itemIndex", activity.savedItemIndex);
				bundle.putInt("itemTop", activity.savedItemTop);
				bundle.putBoolean("isNewNotice", AppConfig.hasNewNotice);
				// The alarm marker, the row position, the scroll values and the lock values all
				// travel to PlayBackVideoActivity in the bundle.
				bundle.putString("alarm", "alarm");
				bundle.putString("lock", lock);
				bundle.putString("lockPsd", lockPsd);
				sourceIntent.putExtras(bundle);
				activity.startActivity(sourceIntent);
				
				MobclickAgent.onEvent(activity.context, "current");
				// The loading dialog is dismissed only when it exists, is showing and the activity
				// is not finishing.
				if (activity.context != null
						&& !activity.isFinishing()
						&& (activity.loadingDialog != null && activity.loadingDialog
								.isShowing())) {
					activity.loadingDialog.dismiss();
				}
			}
		}
	}
}
