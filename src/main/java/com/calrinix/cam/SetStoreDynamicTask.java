/*
 * A Runnable that sends setStoreDynamic.do to switch a device's motion-detection storage and posts
 * the result to VideoSetActivity's handler. A null response sends -1, OK sends 6, and ERROR,
 * OFFLINE or NODEV send 1, 2 or 3. Any other status posts nothing.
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
 * 设置动检存储状态
 * */
class SetStoreDynamicTask implements Runnable {
	final VideoSetActivity activity;
	private final String status;

	SetStoreDynamicTask(VideoSetActivity activity, String status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void run() {
		String umac = UserInfoBean.getInstance().getUMac();
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();

		// The token is built from sid followed by the status string, the same two values the
		// request map carries under "sid" and "status".
		String token = CryptoUtil.createToken("YOUR_TOKEN_SALT", activity.sid
				+ status);

		Map<String, String> params = new HashMap<String, String>();

		// 测试使用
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
				"setStoreDynamic.do", params);

		if (jsonBean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else {
			// Code 6 makes the handler invert dynamicStore and its switch image, so the requested
			// status is never read back from the response.
			if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				activity.handler
						.sendEmptyMessage(6);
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
