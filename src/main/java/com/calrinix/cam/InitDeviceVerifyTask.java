/*
 * Sends the code from activity.code, with uid, mac and token, to ApiClient.CHECK_CODE from a
 * worker thread. It posts 3, 4 or -1 to messageHandler, and InitDeviceHandler finishes the
 * activity on 3.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 初始化设备 校验验证码: checks the typed code; the answer goes to messageHandler (3 right,
 * 4 wrong, -1 no reply). A check already running is not started twice.
 */
class InitDeviceVerifyTask implements Runnable {
	final InitDeviceActivity activity;

	InitDeviceVerifyTask(InitDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// verifying is set before the request and cleared only after the reply has been posted. A
		// run that starts while another is waiting on the server therefore returns without
		// sending.
		if (activity.verifying) {
			return;
		}
		activity.verifying = true;
		String uid = UserInfoBean.getInstance().getUserID();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("mac", UserInfoBean.getInstance().getMacAddress());
		params.put("code", activity.code);
		params.put("token", CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", uid));
		SolrinorJsonBean bean = ApiClient.request(activity.context, ApiClient.CHECK_CODE, params);
		if (bean == null || bean.getStatus() == null) {
			activity.messageHandler.sendEmptyMessage(-1);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.messageHandler.sendEmptyMessage(3);
		} else {
			activity.messageHandler.sendEmptyMessage(4);
		}
		activity.verifying = false;
	}
}
