/*
 * Removes a gateway from the user's account on a background thread. It builds a request with user
 * id, MAC, gateway sid, password and a token computed over uid plus sid. It posts this to
 * deleteGateway.do and sends a result code to MulGatewayActivity's handler.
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

class DeleteGatewayTask implements Runnable {

    final MulGatewayActivity activity;
    private final String sid;
    private final String password;
    DeleteGatewayTask(MulGatewayActivity activity, String sid, String password) {
        this.activity = activity;
        this.sid = sid;
        this.password = password;
    }

	public void run() {
		String uid = UserInfoBean.getInstance().getUserID();
		String token = CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", uid + sid);
		String macAddress = UserInfoBean.getInstance().getMacAddress();
		SolrinorJsonBean solrinorJsonBean = null;

		Map attr = new HashMap();
		if (AppConfig.getNetworkMode(activity.context).equals("solrinor_Network")) {
			attr.put("test", "android");
		}
		attr.put("mac", macAddress);
		attr.put("sid", sid);
		// With API version 2.0 the password goes through PasswordEncoder; with any other version
		// it is sent exactly as given.
		if (AppConfig.apiVersion.equals("2.0")) {
			attr.put("psd", PasswordEncoder.encode(password));
		} else {
			attr.put("psd", password);
		}
		attr.put("uid", uid);
		attr.put("client", "android");
		attr.put("token", token);

		solrinorJsonBean = ApiClient.request(activity.context, "deleteGateway.do", attr);
		// A null response sends -1 after 300 ms. OK sends 2, NODEV 3, ERRORPSD 4, and ERROR or
		// anything else 5, matching the codes GatewayListHandler turns into a reload or a toast.
		if (solrinorJsonBean == null) {
			activity.handler.sendEmptyMessageDelayed(-1, 300);
		} else {
			if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				activity.handler.sendEmptyMessageDelayed(0x2, 0);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {
				activity.handler.sendEmptyMessage(0x3);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {
				activity.handler.sendEmptyMessage(0x4);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
				activity.handler.sendEmptyMessage(0x5);
			} else {
				activity.handler.sendEmptyMessage(0x5);
			}
		}
	}
}
