/*
 * Sends the new account's user name, MAC address, password and token to "regist.do" and maps the
 * response status to a message on the activity's handler. The API version decides both how the
 * token is built and whether the password is encoded before sending.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

class RegisterTask implements Runnable {
	final com.calrinix.cam.ProvingActivity activity;

	RegisterTask(com.calrinix.cam.ProvingActivity provingactivity) {
		this.activity = provingactivity;
	}

	@Override
	public void run() {
		// Outside version "2.0", the token covers the user name followed by the password. In "2.0"
		// it covers the user name, MAC address and nonce instead.
		String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER",
				(new StringBuilder())
						.append(this.activity.userName)
						.append(this.activity.password)
						.toString());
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
		parameters.put("uid", this.activity.userName);
		parameters.put("mac", mac);
		// For version "2.0" the password is sent through PasswordEncoder; otherwise it is sent as
		// typed.
		if (AppConfig.apiVersion.equals("2.0"))
			parameters.put("psd",
					PasswordEncoder.encode(this.activity.password));
		else
			parameters.put("psd", this.activity.password);
		parameters.put("token", token);
		SolrinorJsonBean jsonBean = ApiClient.request(this.activity
				.getBaseContext(), "regist.do", parameters);
		// Unlike the name check, any status other than "OK" or "REPEAT" is reported as
		// REGISTUSER_FAIL, and a null response as -1.
		if (jsonBean == null)
			this.activity.handler.sendEmptyMessage(-1);
		else if (jsonBean.getStatus().trim().equalsIgnoreCase(
				"OK"))
			this.activity.handler
					.sendEmptyMessage(R.id.REGISTUSER_SUCCESS);
		else if (jsonBean.getStatus().trim().equalsIgnoreCase("REPEAT"))
			this.activity.handler.sendEmptyMessage(R.id.REGISTUSER_REPEAT);
		else
			this.activity.handler.sendEmptyMessage(R.id.REGISTUSER_FAIL);
	}
}
