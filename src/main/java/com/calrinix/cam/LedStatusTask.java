/*
 * Sends the activity's current LED command to setLed.do for its device and reports to the
 * activity's UI handler. The token signs the SID plus the command. OK posts 0, ERROR 1, OFFLINE 2
 * and no reply -1, and any other status posts nothing.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class LedStatusTask implements Runnable {
    final DeviceInfoActivity_2 activity;

    LedStatusTask(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uMac = UserInfoBean.getInstance().getUMac();
        String key = "TOKEN_KEY_PLACEHOLDER";
        // SID "S1" with command "1" signs "S11".
        String tokenSource = this.activity.sid + this.activity.ledCommand;
        String token = CryptoUtil.encrypt(key, tokenSource);
        String macAddress = UserInfoBean.getInstance().getMacAddress();
        String userId = UserInfoBean.getInstance().getUserID();
        Map<String, String> params = new HashMap<String, String>();
        if(AppConfig.getNetworkName(this.activity.appContext).equals("solrinor_Network")) {
            params.put("test", "android");
        }

        params.put("mac", macAddress);
        params.put("uid", userId);
        params.put("umac", uMac);
        String sid = this.activity.sid;
        params.put("sid", sid);
        String ledCommand = this.activity.ledCommand;
        // The command is read from the activity when the task runs, not when it is created, so the
        // token and the parameter carry the same value.
        params.put("status", ledCommand);
        params.put("token", token);
        SolrinorJsonBean bean = ApiClient.request(this.activity.appContext, "setLed.do", params);
        if(bean == null) {
            this.activity.uiHandler.sendEmptyMessage(-1);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.uiHandler.sendEmptyMessage(0);
        } else if(bean.getStatus().trim().equalsIgnoreCase("ERROR")) {
            this.activity.uiHandler.sendEmptyMessage(1);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            this.activity.uiHandler.sendEmptyMessage(2);
        }

    }
}
