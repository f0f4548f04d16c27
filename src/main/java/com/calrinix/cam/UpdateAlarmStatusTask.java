/*
 * Background request that updates one alarm's status via updateAlarmStatus.do, for the device sid
 * and alarm id given at construction. Unlike the other tasks here, it signs sid instead of the
 * user ID. Replies map to handler codes: null to -1 after 300 ms, OK to 100 after 500 ms, NODEV to
 * 101, and any other status to 102.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class UpdateAlarmStatusTask implements Runnable {
	final MessageCenterActivity activity;
	private final String sid;
	private final String alarmId;

	UpdateAlarmStatusTask(MessageCenterActivity activity, String sid, String aid) {
		this.activity = activity;
		this.sid = sid;
		this.alarmId = aid;
	}

	@Override
	public void run() {
		// 密钥
		String key = "YOUR_TOKEN_KEY";
		String token = CryptoUtil.encrypt(key, sid);
		String userID = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<String, String>();
		if (AppConfig.getNetworkType(activity.context).equals("solrinor_Network")) {
			params.put("test", "android");
		}
		params.put("uid", userID);
		params.put("mac", mac);
		params.put("sid", sid);
		// Under API 2.0 the alarm field is named id; other versions use aid, so the key must
		// follow AppConfig.apiVersion.
		if (AppConfig.apiVersion.equals("2.0")) {
			params.put("id", alarmId);
		} else {
			params.put("aid", alarmId);
		}

		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context,
				"updateAlarmStatus.do", params);
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(-1, 300L);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessageDelayed(100, 500L);
		} else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
			activity.handler.sendEmptyMessage(101);
		} else {
			activity.handler.sendEmptyMessage(102);
		}
	}
}
