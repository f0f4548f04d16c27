/*
 * A Runnable that asks the server, with setLocalStoreQuality.do, to change a device's local
 * recording quality and reports the outcome to VideoSetActivity's handler as a message code. The
 * request combines the user IDs from UserInfoBean, the activity's sid, the quality and a token. A
 * null response sends -1. Statuses OK, ERROR, OFFLINE and NODEV send 4, 1, 2 and 3, and code 4
 * carries the quality as obj.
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
 * 
 * 设置本地存储画质
 * */
class SetLocalStoreQualityTask implements Runnable {
	final VideoSetActivity activity;
	private final String quality;

	SetLocalStoreQualityTask(VideoSetActivity activity, String quality) {
		this.activity = activity;
		this.quality = quality;
	}

	@Override
	public void run() {
		String umac = UserInfoBean.getInstance().getUMac();
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();

		// Unlike the other two store tasks, which sign sid plus status, this token signs sid
		// followed by umac.
		String token = CryptoUtil.createToken("YOUR_TOKEN_SALT", activity.sid
				+ umac);

		Map<String, String> params = new HashMap<String, String>();

		// 如果是测试模式则传送如下配置资料
		if (AppConfig.getNetworkName(activity.context).equals(
				"solrinor_Network")) {
			params.put("test", "android");
		}

		params.put("uid", uid);
		params.put("mac", mac);
		params.put("umac", umac);
		params.put("sid", activity.sid);
		params.put("quality", quality);
		params.put("token", token);

		SolrinorJsonBean jsonBean = ApiClient.request(activity.context,
				"setLocalStoreQuality.do", params);

		if (jsonBean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else {
			// Status is trimmed and compared without case, so " ok " matches too. Any other status
			// sends no message, so the handler never runs and the loading dialog stays open.
			if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				Message msg = activity.handler.obtainMessage();
				msg.what = 4;
				// The handler's case 4 copies obj into the activity's quality field.
				msg.obj = quality;
				activity.handler.sendMessage(msg);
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
