/*
 * Sends a new display name for the activity's terminal and posts the outcome to the activity's
 * handler. Codes: 0 on OK, 2 for NODEV, 1 for ERROR or any other status, and -1 after 300 ms with
 * no response. There is no OFFLINE branch, so OFFLINE also gives 1. On code 0 the handler shows
 * the text currently in the name field.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class SetTerminalNameTask implements Runnable {

    SetTerminalNameTask(TerminalSetActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        // The token is built from serialNumber followed by sid, the same pair that is sent as sn
        // and sid.
        String token = CryptoUtil.makeToken("TOKEN_KEY_PLACEHOLDER",
                (new StringBuilder(String.valueOf(activity.serialNumber)))
                        .append(activity.sid).toString());
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> Params = new HashMap<String, String>();
        // The test flag is added only when the network name is exactly "solrinor_Network".
        if (AppConfig.getNetworkName(activity.context).equals(
                "solrinor_Network")) {
            Params.put("test", "android");
        }
        // Unlike the control and delete tasks, no umac parameter is sent.
        Params.put("uid", uid);
        Params.put("mac", mac);
        Params.put("sn", activity.serialNumber);
        Params.put("sid", activity.sid);
        Params.put("name", name);
        Params.put("token", token);
        SolrinorJsonBean ij = ApiClient.request(activity.context,
                "setTerminalName.do", Params);
        if (ij == null) {
            activity.handler.sendEmptyMessageDelayed(-1, 300L);
        } else if (ij.getStatus().trim().equalsIgnoreCase("OK")) {
            activity.handler.sendEmptyMessageDelayed(0, 0L);
        } else if (ij.getStatus().trim().equalsIgnoreCase("NODEV")) {
            activity.handler.sendEmptyMessage(2);
        } else if (ij.getStatus().trim().equalsIgnoreCase("ERROR")) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }

    final TerminalSetActivity activity;
    private final String name;
}
