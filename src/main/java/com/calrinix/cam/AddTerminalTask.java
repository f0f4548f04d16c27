/*
 * Registers a scanned terminal with a gateway, running as a Runnable off the UI thread. It reads
 * the terminal's code and serial number from the supplied map and adds the user's identity, the
 * capture activity's sid, a display name and a token. It then posts the map to addTerminal.do and
 * reports the outcome as a message code on the activity's resultHandler. The map is filled in
 * place, so the caller's instance ends up holding the whole request.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.Map;

class AddTerminalTask implements Runnable {
    final MipcaActivityCapture activity;
    /**
     * Caller-owned request map: run() reads code and sn from it, then writes every other request
     * field into the same instance.
     */
    private final Map params;

    AddTerminalTask(MipcaActivityCapture activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

	public void run() {
		// Both keys must be present: a missing code or sn gives null, toString throws, and no
		// request is sent.
		String code = params.get("code").toString();
		String sn = params.get("sn").toString();

		// Turns the type code into a localized name, e.g. "003" gives the terminal_hwrt string;
		// any code not in the chain falls back to terminal_unknow.
		String name = code.equals("001") ? activity.getString(R.string.terminal_mc)
					: code.equals("002") ? activity.getString(R.string.terminal_cc)
					: code.equals("003") ? activity.getString(R.string.terminal_hwrt)
					: code.equals("004") ? activity.getString(R.string.terminal_yg)
					: code.equals("005") ? activity.getString(R.string.terminal_mq)
					: code.equals("006") ? activity.getString(R.string.terminal_sos)
					: code.equals("007") ? activity.getString(R.string.terminal_ml)
					: code.equals("008") ? activity.getString(R.string.terminal_mul)
					: code.equals("100") ? activity.getString(R.string.terminal_ddcl)
					: code.equals("101") ? activity.getString(R.string.terminal_ddm)
					: code.equals("102") ? activity.getString(R.string.terminal_led)
					: code.equals("103") ? activity.getString(R.string.terminal_dzs)
					: code.equals("104") ? activity.getString(R.string.terminal_sgbj)
					: code.equals("105") ? activity.getString(R.string.terminal_cz)
					: activity.getString(R.string.terminal_unknow);

		String uid = UserInfoBean.getInstance().getUserID();
		String macAddress = UserInfoBean.getInstance().getMacAddress();
		String umac = UserInfoBean.getInstance().getUMac();
		// The token input is sn followed by the sid, the same sid sent in the request below.
		String md5 = sn + activity.sid;
		String token = CryptoUtil.createToken("TOKEN_KEY_PLACEHOLDER", md5);

		if (AppConfig.getNetworkMode(activity.context).equals("solrinor_Network")) {
			params.put("test", "android");
		}
		params.put("uid", uid);
		params.put("mac", macAddress);
		params.put("sid", activity.sid);
		params.put("umac", umac);
		params.put("name", name);
		params.put("token", token);

		SolrinorJsonBean solrinorJsonBean = ApiClient.request(activity.context, "addTerminal.do", params);

		// A null bean sends -1 after 300 ms. Otherwise OK sends 2, NODEV 3, OFFLINE 4, and ERROR
		// or any other status 5, each compared trimmed and case-insensitively.
		if (solrinorJsonBean == null) {
			activity.resultHandler.sendEmptyMessageDelayed(-1, 300);
		} else {
			if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
				activity.resultHandler.sendEmptyMessageDelayed(0x2, 0);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {
				activity.resultHandler.sendEmptyMessage(0x3);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
				activity.resultHandler.sendEmptyMessage(0x4);
			} else if (solrinorJsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
				activity.resultHandler.sendEmptyMessage(0x5);
			} else {
				activity.resultHandler.sendEmptyMessage(0x5);
			}
		}
	}
}
