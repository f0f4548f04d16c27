/*
 * Background task that asks the server, through setOffLine.do, to turn offline storage on for the
 * activity's device at the chosen quality. It then maps the reply status to a handler code. The
 * request carries the user id, both MAC values, the device serial, status "on" and the quality.
 * The token is derived from the serial followed by "on".
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class SetOfflineRunnable implements Runnable {
    final DeviceOfflineStorageActivity activity;

    SetOfflineRunnable(DeviceOfflineStorageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        String uid = UserInfoBean.getInstance().getUserID();
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", "" + this.activity.sid + "on");
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> hashMap = new HashMap();
        // The test marker is added only on the network named solrinor_Network.
        if (AppConfig.getNetworkName(this.activity.context).equals("solrinor_Network")) {
            hashMap.put("test", "android");
        }
        hashMap.put("mac", mac);
        hashMap.put("umac", umac);
        hashMap.put("sid", this.activity.sid);
        hashMap.put("uid", uid);
        hashMap.put("status", "on");
        // The quality chosen by the mode listeners (1, 2 or 3) is sent as text, for example "2".
        hashMap.put("quality", this.activity.quality + "");
        hashMap.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(this.activity.context, "setOffLine.do", hashMap);
        // Statuses are trimmed and matched ignoring case. OK, ERROR, NOSDCARD and OFFLINE each map
        // to their own code, and a null result means no reply. Any other status is reported as
        // OFFLINE_ERROR.
        if (ijb == null) {
            this.activity.handler.sendEmptyMessage(R.id.OFFLINE_FAIL);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.handler.sendEmptyMessage(R.id.OFFLINE_OK);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("ERROR")) {
            this.activity.handler.sendEmptyMessage(R.id.OFFLINE_ERROR);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("NOSDCARD")) {
            this.activity.handler.sendEmptyMessage(R.id.OFFLINE_NOSDCARD);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            this.activity.handler.sendEmptyMessage(2);
        } else {
            this.activity.handler.sendEmptyMessage(R.id.OFFLINE_ERROR);
        }
    }
}
