/*
 * Background request that deletes all of the user's alarms on the server and reports the outcome
 * to the message center's handler. It signs the user ID plus maskText and calls deleteAlarm.do
 * with type "all". A null reply maps to -1, the statuses OK, NODEV and NOPOWER map to their own
 * ids, and anything else maps to ALARMMESS_REMOVE_ERROR.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteAllAlarmTask implements Runnable {
	final MessageCenterActivity activity;

	DeleteAllAlarmTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 删除用户报警
		String userID = UserInfoBean.getInstance().getUserID();
		// 密钥
		String key = "YOUR_TOKEN_KEY";
		// The signed text is the user ID followed by maskText, which is also sent below as sid.
		String token = CryptoUtil.encrypt(key, userID + activity.maskText);
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userID);
		params.put("mac", mac);
		params.put("sid", activity.maskText);
		params.put("id", "***");
		params.put("type", "all");
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context,
				"deleteAlarm.do", params);
		if (bean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_OK);
		} else if (bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
			activity.handler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_NODEV);
		} else if (bean.getStatus().trim().equalsIgnoreCase("NOPOWER")) {
			activity.handler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_NOPOWER);
		} else {
			activity.handler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_ERROR);
		}
	}
}
