/*
 * Asks the server through the "checkName.do" endpoint whether the activity's userName is already
 * taken, and reports the outcome as an empty message on the activity's handler. A null response or
 * status "ERROR" posts -1, "OK" posts 0, and "REPEAT" posts 1.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class CheckNameTask implements Runnable {
	final com.calrinix.cam.ProvingActivity activity;

	CheckNameTask(com.calrinix.cam.ProvingActivity provingactivity) {
		this.activity = provingactivity;
	}

	@Override
	public void run() {
		// The default token covers only the user name; when AppConfig.apiVersion is "2.0" it is
		// rebuilt from the user name, MAC address and nonce joined in that order.
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", this.activity.userName);
		String mac = UserInfoBean.getInstance().getMacAddress();
		String nounce = UserInfoBean.getInstance().getTime();
		if (AppConfig.apiVersion.equals("2.0"))
			token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER",
					(new StringBuilder())
							.append(this.activity.userName)
							.append(mac)
							.append(nounce)
							.toString());
		Map<String, String> parameters = new HashMap<>();
		parameters.put("mac", mac);
		parameters.put("uid", this.activity.userName);
		parameters.put("token", token);
		SolrinorJsonBean jsonBean = ApiClient.request(this.activity
				.getBaseContext(), "checkName.do", parameters);
		// Status text is trimmed and compared without regard to case, and any status other than
		// the three checked posts no message at all.
		if (jsonBean == null)
			this.activity.handler.sendEmptyMessage(-1);
		else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK"))
			this.activity.handler.sendEmptyMessage(0);
		else if (jsonBean.getStatus().trim().equalsIgnoreCase("REPEAT"))
			this.activity.handler.sendEmptyMessage(1);
		else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR"))
			this.activity.handler.sendEmptyMessage(-1);
	}
}
