/*
 * Runs as a background job that asks bindTerminal.do to bind a terminal, given by its serial
 * number and a code, to the activity's sid. It reports the result to the activity's handler as
 * numeric codes. The token is the encryption of the serial number joined with sid. The request
 * also carries the user's uid, the MAC address and umac, all read from the UserInfoBean singleton.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class BindTerminalTask implements Runnable {
    final TerminalSetActivity activity;
    /**
     * Serial number of the terminal. It is sent as sn and is also the first half of the token
     * input.
     */
    private final String terminalSn;
    /**
     * Sent unchanged as the code parameter.
     */
    private final String code;

    BindTerminalTask(TerminalSetActivity activity, String terminalSn, String code) {
        this.activity = activity;
        this.terminalSn = terminalSn;
        this.code = code;
    }

    @Override
    public void run() {
        // Order matters: the serial comes first, then sid, so "T9" with sid "S1" encrypts "T9S1".
        String sn_sid = this.terminalSn + this.activity.sid;
        String encryPassword2 = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", sn_sid);
        String umac = UserInfoBean.getInstance().getUMac();
        String mac = UserInfoBean.getInstance().getMacAddress();
        String uid = UserInfoBean.getInstance().getUserID();
        Map<String, String> requestParams = new HashMap<>();
        // Only the "solrinor_Network" channel adds test=android; other channels leave the key out
        // entirely.
        if (AppConfig.getChannel(this.activity.context).equals("solrinor_Network")) {
            requestParams.put("test", "android");
        }
        requestParams.put("uid", uid);
        requestParams.put("mac", mac);
        requestParams.put("sn", this.terminalSn);
        requestParams.put("sid", this.activity.sid);
        requestParams.put("code", this.code);
        requestParams.put("umac", umac);
        requestParams.put("token", encryPassword2);
        SolrinorJsonBean jsonBean = ApiClient.request(this.activity.context, "bindTerminal.do", requestParams);
        // Codes are 15 for no reply, 11 for OK, 12 for OFFLINE, 13 for NODEV and 14 for ERROR. All
        // of these are posted with no delay.
        if (jsonBean == null) {
            this.activity.handler.sendEmptyMessageDelayed(15, 0);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.handler.sendEmptyMessageDelayed(11, 0);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            this.activity.handler.sendEmptyMessageDelayed(12, 0);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {
            this.activity.handler.sendEmptyMessageDelayed(13, 0);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {
            this.activity.handler.sendEmptyMessageDelayed(14, 0);
        } else {
            // An unrecognised status also reports 14, but only after 3000 ms, so the handler gets
            // the same code as ERROR, only later.
            this.activity.handler.sendEmptyMessageDelayed(14, 3000);
        }
    }
}
