/*
 * Background request that marks all of the user's messages read via markAllMessage.do, signing
 * only the user ID and sending it with the MAC. A null reply sends -1. OK sends
 * ALARMMESS_REMOVE_OK, the same id the delete-all task sends on success, so the handler reaches
 * the same branch for both. Any other status, ERROR included, sends MESSAGE_MARK_ALL_ERROR.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class MarkAllReadTask implements Runnable {
	final MessageCenterActivity activity;

	MarkAllReadTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		String uid = UserInfoBean.getInstance().getUserID();
		// 密钥
		String key = "YOUR_TOKEN_KEY";
		String token = CryptoUtil.encrypt(key, uid);
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("mac", mac);
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.context,
				"markAllMessage.do", params);
		if (bean == null) {
			activity.handler.sendEmptyMessage(-1);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.handler.sendEmptyMessage(R.id.ALARMMESS_REMOVE_OK);
		} else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
			activity.handler.sendEmptyMessage(R.id.MESSAGE_MARK_ALL_ERROR);
		} else
			activity.handler.sendEmptyMessage(R.id.MESSAGE_MARK_ALL_ERROR);
	}
}
