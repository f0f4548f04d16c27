/*
 * Loads the terminals of the gateway shown in MulGatewayDeviceActivity in the background. It posts
 * uid, MAC, umac, the gateway sid and a token to getTerminalList.do. It stores the list on the
 * activity and in UserInfoBean, then signals the activity's handler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class TerminalListTask implements Runnable {
    final MulGatewayDeviceActivity activity;
    TerminalListTask(MulGatewayDeviceActivity activity) {
        this.activity = activity;
    }
	@Override
	public void run() {
		String umac = UserInfoBean.getInstance().getUMac();
		String uid  = UserInfoBean.getInstance().getUserID();
		String macAddress = UserInfoBean.getInstance().getMacAddress();
		// Here the token is computed over the gateway sid alone, unlike the uid-based tokens of
		// the gateway requests.
		String token = CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", activity.sid);

		SolrinorJsonBean solrinorJsonBean = null;
		Map attr = new HashMap();

		if (AppConfig.getNetworkMode(activity.context).equals("solrinor_Network")) {
			attr.put("test", "android");
		}
		attr.put("uid", uid);
		attr.put("mac", macAddress);
		attr.put("sid", activity.sid);
		attr.put("umac", umac);
		attr.put("token", token);

		solrinorJsonBean = ApiClient.request(activity.context, "getTerminalList.do", attr);

		if (solrinorJsonBean == null) {
			activity.handler.sendEmptyMessageDelayed(-1, 300);
		} else {
			if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				// Under API 2.0 the OK payload is decrypted from biz with key sk before the
				// terminal list is read.
				if (AppConfig.apiVersion.equals("2.0")) {
					String sk = solrinorJsonBean.getSk();
					String biz = solrinorJsonBean.getBiz();
					solrinorJsonBean = ApiClient.decryptLoginBean(biz, sk);
				}
				// terminals is set before message 0 is sent 500 ms later, which makes
				// DeviceActivityHandler refresh the list.
				activity.terminals = solrinorJsonBean.getTerminal();
				UserInfoBean.getInstance().setTerminalInfoBeanList(activity.terminals);
				activity.handler.sendEmptyMessageDelayed(0x0, 500);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {
				activity.handler.sendEmptyMessage(0x2);
			} else {
				activity.handler.sendEmptyMessage(0x1);
			}
		}
	}
}
