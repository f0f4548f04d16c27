/*
 * Sets the flip status of the activity's device through setFlip.do, using the status given when
 * the task is created. It signs the SID plus that status into a token and sends the MAC, SID,
 * status, user ID and umac. On OK it posts 10 with the status string as obj. NODEV posts 11,
 * OFFLINE 12 and any other status 13, and no reply posts -1 after 300 ms.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class FlipTask implements Runnable {
    final DeviceInfoActivity_2 activity;
    /**
     * The status is kept in the task, so each run sends the value it was created with even if the
     * activity's own status changes.
     */
    private final String status;

    FlipTask(DeviceInfoActivity_2 activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        String key = "TOKEN_KEY_PLACEHOLDER";
        // SID "S1" with status "1" signs "S11".
        String tokenSource = this.activity.sid + this.status;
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
        String flipStatus = this.status;
        params.put("status", flipStatus);
        params.put("uid", userId);
        params.put("umac", uMac);
        params.put("token", token);
        SolrinorJsonBean bean = ApiClient.request(this.activity.appContext, "setFlip.do", params);
        if(bean == null) {
            this.activity.uiHandler.sendEmptyMessageDelayed(-1, 300L);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OK")) {
            Handler handler = this.activity.uiHandler;
            // obtainMessage takes a Message bound to this handler; what and obj are set on it
            // before it is sent.
            Message message = handler.obtainMessage();
            String newStatus = this.status;
            message.obj = newStatus;
            message.what = 10;
            this.activity.uiHandler.sendMessage(message);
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
