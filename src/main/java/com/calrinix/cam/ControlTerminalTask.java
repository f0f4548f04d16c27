/*
 * Sends a single control command for the activity's terminal and posts the result to the
 * activity's handler as a message code. The token is built from serialNumber followed by sid. The
 * command goes under ocode for API 2.0 or under cmd otherwise. Codes: 7 for OK, 9 for OFFLINE, 10
 * for NODEV, 8 for ERROR or any other status, and -1 after 300 ms when no response comes back.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class ControlTerminalTask implements Runnable {

    ControlTerminalTask(TerminalSetActivity activity, String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void run() {
        String token = CryptoUtil.makeToken("TOKEN_KEY_PLACEHOLDER",
                (new StringBuilder(String.valueOf(activity.serialNumber)))
                        .append(activity.sid).toString());
        String umac = UserInfoBean.getInstance().getUMac();
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> Params = new HashMap<String, String>();
        // The test flag is added only when the network name is exactly "solrinor_Network".
        if (AppConfig.getNetworkName(activity.context).equals(
                "solrinor_Network")) {
            Params.put("test", "android");
        }
        Params.put("uid", uid);
        Params.put("mac", mac);
        Params.put("sn", activity.serialNumber);
        Params.put("sid", activity.sid);
        if (AppConfig.apiVersion.equals("2.0")) {
            Params.put("ocode", command);
        } else {
            Params.put("cmd", command);
        }
        Params.put("umac", umac);
        Params.put("token", token);
        SolrinorJsonBean ij = ApiClient.request(activity.context,
                "controlTerminal.do", Params);
        // Status text is trimmed and compared ignoring case before one of the branches below is
        // chosen.
        if (ij == null) {
            activity.handler.sendEmptyMessageDelayed(-1, 300L);
        } else if (ij.getStatus().trim().equalsIgnoreCase("OK")) {
            // A zero delay posts code 7 at once, the same as sendEmptyMessage; the handler then
            // flips the voice state for terminal code "105" or sets it for "104".
            activity.handler.sendEmptyMessageDelayed(7, 0L);
        } else if (ij.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            activity.handler.sendEmptyMessage(9);
        } else if (ij.getStatus().trim().equalsIgnoreCase("NODEV")) {
            activity.handler.sendEmptyMessage(10);
        } else if (ij.getStatus().trim().equalsIgnoreCase("ERROR")) {
            activity.handler.sendEmptyMessage(8);
        } else {
            activity.handler.sendEmptyMessage(8);
        }
    }

    final TerminalSetActivity activity;
    private final String command;
}
