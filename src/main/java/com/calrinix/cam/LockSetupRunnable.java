/*
 * Removes the device lock from a worker thread after LockLoginClickListener has accepted the
 * account password. It sends sid, uid, mac and a token built from sessionId plus currentUserId to
 * ApiClient.CLEAR_LOCK. The result goes to activity.handler, where LockSetupHandler resets the try
 * counts on success.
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
 * 清除设备锁: after the account password was entered in place of the pattern, removes the lock of
 * the device sessionId. Replies CLEAR_LOCK_OK, CLEAR_LOCK_ERROR or -1 (no reply).
 */
class LockSetupRunnable implements Runnable {
	final LockSetupActivity activity;

	LockSetupRunnable(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String sid = activity.sessionId;
		String uid = activity.currentUserId;
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", sid + uid);
		Map<String, String> params = new HashMap<String, String>();
		// test=android is added only on the network name checked here. Unlike the save requests,
		// no psd is sent.
		if (AppConfig.getNetworkName(activity.context).equals("solrinor_Network")) {
			params.put("test", "android");
		}
		params.put("sid", sid);
		params.put("uid", uid);
		params.put("mac", UserInfoBean.getInstance().getMacAddress());
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, ApiClient.CLEAR_LOCK, params);
		if (bean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessage(R.id.CLEAR_LOCK_OK);
		} else {
			activity.handler.sendEmptyMessage(R.id.CLEAR_LOCK_ERROR);
		}
	}
}
