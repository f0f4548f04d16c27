/*
 * Runs off the UI thread. It builds the uid, mac and token parameters from UserInfoBean and calls
 * ApiClient.GET_CODE. It reports the outcome to messageHandler as 1, 2 or -1, which
 * InitDeviceHandler turns into a toast.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化设备 获取验证码: asks the server to send a code; the answer goes to messageHandler
 * (1 sent, 2 refused, -1 no reply).
 */
class InitDeviceCodeRequestTask implements Runnable {
	final InitDeviceActivity activity;

	InitDeviceCodeRequestTask(InitDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String uid = UserInfoBean.getInstance().getUserID();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("mac", UserInfoBean.getInstance().getMacAddress());
		params.put("token", CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", uid));
		SolrinorJsonBean bean = ApiClient.request(activity.context, ApiClient.GET_CODE, params);
		// A missing bean and a missing status both count as no reply. The status is trimmed and
		// compared ignoring case, so " ok " counts as sent.
		if (bean == null || bean.getStatus() == null) {
			activity.messageHandler.sendEmptyMessage(-1);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.messageHandler.sendEmptyMessage(1);
		} else {
			activity.messageHandler.sendEmptyMessage(2);
		}
	}
}
