/*
 * Saves a new gesture pattern for device sessionId on a worker thread. It encrypts lockPsdValue
 * with AppConfig.LOCK_PATTERN_KEY and builds a token from sessionId plus currentUserId. It sends
 * both through ApiClient.SET_LOCK_PSD and posts the outcome to activity.handler, which
 * LockSetupHandler handles.
 */
package com.calrinix.cam;

import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存手势密码: sends the confirmed pattern, encrypted as the unlock check compares it, for the
 * device sessionId. Replies: 0 (obj = the encrypted pattern), 1 refused, -1 no reply.
 */
class LockPatternSaveRunnable implements Runnable {
	final LockSetupActivity activity;

	LockPatternSaveRunnable(LockSetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String lockPsd = CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, activity.lockPsdValue);
		String sid = activity.sessionId;
		String uid = activity.currentUserId;
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", sid + uid);
		Map<String, String> params = new HashMap<String, String>();
		// The extra test=android parameter is sent only when AppConfig reports the current network
		// under the name checked here.
		if (AppConfig.getNetworkName(activity.context).equals("solrinor_Network")) {
			params.put("test", "android");
		}
		params.put("uid", uid);
		params.put("sid", sid);
		params.put("mac", UserInfoBean.getInstance().getMacAddress());
		params.put("psd", lockPsd);
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context, ApiClient.SET_LOCK_PSD, params);
		if (bean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			// The encrypted string travels in obj, so LockSetupHandler can store as newLockPsd
			// exactly the value the server accepted.
			Message msg = activity.handler.obtainMessage(0, lockPsd);
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
