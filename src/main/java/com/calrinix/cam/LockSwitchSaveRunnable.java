/*
 * Saves the lock on/off switch from a worker thread. It maps switchOn to a status string, sends it
 * with uid, sid and mac to ApiClient.SET_LOCK, and posts 2 or 3 to activity.handler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存锁开关: sends switchOn ("1" on, "0" off) for the device sessionId. Replies: 2 saved, 3 not
 * saved (refused or no reply), after which the switch is turned back.
 */
class LockSwitchSaveRunnable implements Runnable {
	final LockSetupActivity activity;

	LockSwitchSaveRunnable(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String status = activity.switchOn ? "1" : "0";
		String sid = activity.sessionId;
		String uid = activity.currentUserId;
		// Here the token is built from sessionId plus status rather than the user id: for example,
		// sessionId followed by "1" when turning the lock on.
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", sid + status);
		Map<String, String> params = new HashMap<String, String>();
		if (AppConfig.getNetworkName(activity.context).equals("solrinor_Network")) {
			params.put("test", "android");
		}
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("mac", UserInfoBean.getInstance().getMacAddress());
		params.put("status", status);
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, ApiClient.SET_LOCK, params);
		// No reply and a refusal both post 3, so the switch is turned back in either case.
		if (bean != null && bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
