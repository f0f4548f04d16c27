/*
 * Asks the server to clear the lock on the current device. It reads the device SID, user ID and
 * MAC from the shared UserInfoBean, signs the SID and user ID into a token, and posts them to
 * clearLock.do. The reply is then turned into a message for the activity's UI handler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class ClearLockTask implements Runnable {
    final ControlActivity activity;

    ClearLockTask(ControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String devSid = UserInfoBean.getInstance().getDevSid();
        String userId = UserInfoBean.getInstance().getUserID();
        String macAddress = UserInfoBean.getInstance().getMacAddress();
        String key = "TOKEN_KEY_PLACEHOLDER";
        // The SID and user ID are joined with no separator, so "A1" and "u7" sign "A1u7".
        String tokenSource = devSid + userId;
        String token = CryptoUtil.encrypt(key, tokenSource);
        Map<String, String> params = new HashMap<String, String>();
        // On this one network name an extra test=android parameter is sent; otherwise the request
        // is the same.
        if(AppConfig.getNetworkName(this.activity.context2).equals("solrinor_Network")) {
            params.put("test", "android");
        }

        params.put("sid", devSid);
        params.put("uid", userId);
        params.put("mac", macAddress);
        params.put("token", token);
        SolrinorJsonBean bean = ApiClient.request(this.activity.context2, "clearLock.do", params);
        // -1 marks no response at all. Any status other than OK, compared after trimming and
        // ignoring case, sends CLEAR_LOCK_ERROR.
        if(bean == null) {
            this.activity.uiHandler.sendEmptyMessage(-1);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.uiHandler.sendEmptyMessage(R.id.CLEAR_LOCK_OK);
        } else {
            this.activity.uiHandler.sendEmptyMessage(R.id.CLEAR_LOCK_ERROR);
        }

    }
}
