/*
 * Background loader for one page of system notices. It signs the user ID and requests getNotice.do
 * with type "sys", the activity's page number, page size and language. On an OK reply, decrypted
 * first under API 2.0, it sets activity.notices and sends SYSMESS_OK. No reply sends -1 after 300
 * ms, ERROR sends SYSMESS_ERROR, and any other status sends SYSMESS_NOUSR.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class FetchSysNoticeTask implements Runnable {
	final MessageCenterActivity activity;

	FetchSysNoticeTask(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The user ID comes from activity.userInfo here, while the MAC comes from the UserInfoBean
		// singleton.
		String userID = activity.userInfo.getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		// 密钥
		String key = "YOUR_TOKEN_KEY";
		String token = CryptoUtil.encrypt(key, userID);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", userID);
		params.put("mac", mac);
		params.put("type", "sys");
		params.put("page", activity.sysPageNum + "");
		params.put("size", activity.pageSize + "");
		params.put("lan", activity.language);
		params.put("token", token);
		SolrinorJsonBean bean = ApiClient.request(activity.getBaseContext(),
				"getNotice.do", params);
		if (bean == null) {
			activity.handler.sendEmptyMessageDelayed(-1, 300L);
		} else if (bean.getStatus().trim().equalsIgnoreCase("OK")) {
			if (AppConfig.apiVersion.equals("2.0")) {
				String sk = bean.getSk();
				bean = ApiClient.decryptLoginBean(bean.getBiz(), sk);
			}
			if ("ACMECAM".equals("ORBITEK")) {
				activity.notices = bean.getNotice();
			} else {
				activity.notices = null;
			}
			activity.handler.sendEmptyMessage(R.id.SYSMESS_OK);
		} else if (bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
			activity.handler.sendEmptyMessage(R.id.SYSMESS_ERROR);
		} else {
			activity.handler.sendEmptyMessage(R.id.SYSMESS_NOUSR);
		}
	}
}
