/*
 * Sends an update request for the activity's device to updateDev.do and reports the outcome to the
 * activity's UI handler. The request carries the user's MAC, the SID, the user ID and umac, with a
 * token signing the SID joined to the activity's status. OK posts 14, NODEV 11, OFFLINE 12 and any
 * other status 13.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class DeviceUpdateTask implements Runnable {
    final DeviceInfoActivity_2 activity;

    DeviceUpdateTask(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String key = "TOKEN_KEY_PLACEHOLDER";
        // SID "S1" with status "0" signs "S10"; the status is used only in the token and is not
        // sent as a parameter.
        String tokenSource = this.activity.sid + this.activity.status;
        String token = CryptoUtil.encrypt(key, tokenSource);
        String uMac = UserInfoBean.getInstance().getUMac();
        String userId = UserInfoBean.getInstance().getUserID();
        String macAddress = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> params = new HashMap<String, String>();
        // On this one network name an extra test=android parameter is added.
        if(AppConfig.getNetworkName(this.activity.appContext).equals("solrinor_Network")) {
            params.put("test", "android");
        }

        params.put("mac", macAddress);
        String sid = this.activity.sid;
        params.put("sid", sid);
        params.put("uid", userId);
        params.put("umac", uMac);
        params.put("token", token);
        SolrinorJsonBean bean = ApiClient.request(this.activity.appContext, "updateDev.do", params);
        // No reply posts -1 after a 300 ms delay, while every other code is sent at once.
        if(bean == null) {
            this.activity.uiHandler.sendEmptyMessageDelayed(-1, 300L);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.uiHandler.sendEmptyMessage(14);
        } else if(bean.getStatus().trim().equalsIgnoreCase("NODEV")) {
            this.activity.uiHandler.sendEmptyMessage(11);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            this.activity.uiHandler.sendEmptyMessage(12);
        } else if(bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
            this.activity.uiHandler.sendEmptyMessage(13);
        } else {
            this.activity.uiHandler.sendEmptyMessage(13);
        }

    }
}
