/*
 * Sends one request that links a sub device, given by its serial, to the activity's main device,
 * then reports the outcome to the activity's handler as a message code. It runs as a Runnable, and
 * the handler turns each code into a list update or a toast. On success the message carries the
 * list row and the terminal index, so the handler can mark both records as linked.
 */
package com.calrinix.cam;

import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class AddTerminalRelTask implements Runnable {

	AddTerminalRelTask(TerminalRelActivity activity, String sn, int position,
			int index) {
		this.activity = activity;
		this.sn = sn;
		this.position = position;
		this.index = index;
	}

	public void run() {
		// The token is built from the main serial followed by sid, not from the sub serial this
		// task was given.
		String token = CryptoUtil.makeToken("TOKEN_KEY_PLACEHOLDER", (new StringBuilder(
				String.valueOf(activity.sn))).append(activity.sid).toString());
		String umac = UserInfoBean.getInstance().getUMac();
		String uid = UserInfoBean.getInstance().getUserID();
		String mac = UserInfoBean.getInstance().getMacAddress();
		Map<String, String> termParams = new HashMap<String, String>();
		// The test flag is added only when the network name is exactly "solrinor_Network".
		if (AppConfig.getNetworkName(activity.context).equals("solrinor_Network")) {
			termParams.put("test", "android");
		}
		termParams.put("uid", uid);
		termParams.put("mac", mac);
		// API 2.0 names the pair main and sub; any other version uses mainsn and subsn.
		if (AppConfig.apiVersion.equals("2.0")) {
			termParams.put("main", activity.sn);
			termParams.put("sub", sn);
		} else {
			termParams.put("mainsn", activity.sn);
			termParams.put("subsn", sn);
		}
		termParams.put("sid", activity.sid);
		termParams.put("mode", "1");
		termParams.put("umac", umac);
		termParams.put("token", token);
		SolrinorJsonBean ij = ApiClient.request(activity.context,
				"addTerminalRel.do", termParams);
		// A null response means no reply, and code -1 is posted after 300 ms. Status text is
		// trimmed and matched ignoring case, so " ok " counts as OK.
		if (ij == null) {
			activity.handler.sendEmptyMessageDelayed(-1, 300L);
		} else if (ij.getStatus().trim().equalsIgnoreCase("OK")) {
			Message msg = activity.handler.obtainMessage();
			msg.arg1 = position;
			msg.arg2 = index;
			msg.what = 0;
            Logger.log(activity.TAG, "PPP->" + position);
			activity.handler.sendMessage(msg);
		} else if (ij.getStatus().trim().equalsIgnoreCase("NODEV")) {
			activity.handler.sendEmptyMessage(1);
		} else if (ij.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
			activity.handler.sendEmptyMessage(3);
		} else if (ij.getStatus().trim().equalsIgnoreCase("ERROR")) {
			activity.handler.sendEmptyMessage(2);
		} else {
			activity.handler.sendEmptyMessage(2);
		}
	}

	final TerminalRelActivity activity;
	private final String sn;
	private final int position;
	private final int index;
}
