/*
 * A Runnable that sends setLocalStore.do to switch a device's local storage and reports the result
 * to VideoSetActivity's handler. It reads the user IDs from UserInfoBean and signs sid plus the
 * requested status into a token. A null response maps to -1, and OK, ERROR, OFFLINE and NODEV map
 * to 0, 1, 2 and 3.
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
 * 
 * 设置本地存储状态
 * */
class SetLocalStoreTask implements Runnable {
	final VideoSetActivity activity;
	private final String status;

	SetLocalStoreTask(VideoSetActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void run() {
		String umac = UserInfoBean.getInstance().getUMac();
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();

		// The token covers sid followed by status; for example, sid "A1" with status "on" signs
		// "A1on".
		String token = CryptoUtil.createToken("YOUR_TOKEN_SALT", activity.sid
				+ status);

		Map<String, String> params = new HashMap<String, String>();
		// Adds test=android only when the network name equals "solrinor_Network".
		if (AppConfig.getNetworkName(activity.context).equals(
				"solrinor_Network")) {
			params.put("test", "android");
		}

		params.put("uid", uid);
		params.put("mac", mac);
		params.put("umac", umac);
		params.put("sid", activity.sid);
		params.put("status", status);
		params.put("token", token);

		SolrinorJsonBean jsonBean = ApiClient.request(activity.context,
				"setLocalStore.do", params);

		if (jsonBean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else {
			// Code 0 makes the handler flip storeStatus between "0" and "1" instead of reading the
			// requested value. An unmatched status sends nothing and leaves the loading dialog
			// open.
			if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				activity.handler
						.sendEmptyMessage(0);
			} else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
				activity.handler
						.sendEmptyMessage(1);
			} else if (jsonBean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
				activity.handler.sendEmptyMessage(2);
			} else if (jsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {
				activity.handler.sendEmptyMessage(3);
			}
		}
	}
}
