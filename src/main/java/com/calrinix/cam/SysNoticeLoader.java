/*
 * Fetches the system notices for the current user and hands the result to the activity's handler.
 * On OK, the list is stored on the activity and on the user object before SYSMESS_OK is posted, so
 * the handler can build the list from it. ERROR posts SYSMESS_ERROR, and any other status posts
 * SYSMESS_NOUSR.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class SysNoticeLoader implements Runnable {

	SysNoticeLoader(SysMessageActivity activity) {
		this.activity = activity;
	}

	public void run() {
		final String userID = UserInfoBean.getInstance()
				.getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		// The token covers the user id alone, unlike the terminal tasks, which use serial and sid.
		String token = CryptoUtil.makeToken("TOKEN_KEY_PLACEHOLDER",
				userID);

		Map<String, String> termParams = new HashMap<String, String>();
		termParams.put("uid", userID);
		termParams.put("mac", mac);
		termParams.put("type", "sys");
		termParams.put("token", token);
		SolrinorJsonBean ij = ApiClient.request(activity.getBaseContext(),
				"getNotice.do", termParams);
		// With no response, -1 is posted at once, without the 300 ms delay the terminal tasks use.
		if (ij == null) {
			activity.handler.sendEmptyMessage(-1);
			return;
		}
		if (ij.getStatus().trim().equalsIgnoreCase("OK")) {
			activity.noticeBeans = ij.getNotice();
			UserInfoBean.getInstance().setNoticeBeanList(
					activity.noticeBeans);
			activity.handler.sendEmptyMessage(R.id.SYSMESS_OK);
		} else if (ij.getStatus().trim().equalsIgnoreCase("ERROR")) {
			activity.handler.sendEmptyMessage(R.id.SYSMESS_ERROR);
		} else {
			activity.handler.sendEmptyMessage(R.id.SYSMESS_NOUSR);
		}
	}

	final SysMessageActivity activity;
}
