/*
 * Asks the server to delete one terminal and posts the result to the activity's handler: 3 on OK,
 * 4 for NODEV, 5 for OFFLINE, 6 for ERROR or any other status, and -1 after 300 ms when there is
 * no response. On code 3 the handler returns the deleted index to the caller and closes the
 * screen.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class DeleteTerminalTask implements Runnable {

    DeleteTerminalTask(TerminalSetActivity activity, String sn) {
        this.activity = activity;
        this.sn = sn;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        // Unlike the control and rename tasks, the token uses the serial passed to this task
        // rather than the activity's serialNumber; the same serial is sent as sn.
        String token = CryptoUtil.makeToken("TOKEN_KEY_PLACEHOLDER",
                (new StringBuilder(String.valueOf(sn))).append(activity.sid)
                        .toString());
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> Params = new HashMap<String, String>();
        // The test flag is added only when the network name is exactly "solrinor_Network".
        if (AppConfig.getNetworkName(activity.context).equals("solrinor_Network")) {
            Params.put("test", "android");
        }
        Params.put("uid", uid);
        Params.put("mac", mac);
        Params.put("sn", sn);
        Params.put("sid", activity.sid);
        Params.put("umac", umac);
        Params.put("token", token);
        SolrinorJsonBean ij = ApiClient.request(activity.context,
                "deleteTerminal.do", Params);
        // Status is trimmed and compared ignoring case, so surrounding spaces or lower-case
        // replies still match their branch.
        if (ij == null) {
            activity.handler.sendEmptyMessageDelayed(-1, 300L);
        } else if (ij.getStatus().trim().equalsIgnoreCase("OK")) {
            activity.handler.sendEmptyMessageDelayed(3, 0L);
        } else if (ij.getStatus().trim().equalsIgnoreCase("NODEV")) {
            activity.handler.sendEmptyMessage(4);
        } else if (ij.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            activity.handler.sendEmptyMessage(5);
        } else if (ij.getStatus().trim().equalsIgnoreCase("ERROR")) {
            activity.handler.sendEmptyMessage(6);
        } else {
            activity.handler.sendEmptyMessage(6);
        }
    }

    final TerminalSetActivity activity;
    private final String sn;
}
