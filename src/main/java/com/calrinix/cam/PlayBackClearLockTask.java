/*
 * Asks the server to clear the lock of UserInfoBean's current device for the logged-in user, on a
 * worker thread. It reports through the activity's handler: -1 when no reply came back,
 * CLEAR_LOCK_OK on status OK, and CLEAR_LOCK_ERROR on any other status.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class PlayBackClearLockTask implements Runnable {
    final PlayBackVideoActivity activity;

    PlayBackClearLockTask(PlayBackVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String deviceSid = UserInfoBean.getInstance().getDevSid();
        String uid = UserInfoBean.getInstance().getUserID();
        // The token encrypts sid followed by uid; String.valueOf turns a null sid into "null"
        // rather than throwing.
        String token = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", String.valueOf(deviceSid) + uid);
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> paraments = new HashMap<>();
        String netType = AppConfig.getNetworkType(this.activity.activityContext);
        // The extra test=android parameter is sent only when the network type is solrinor_Network.
        if (netType.equals("solrinor_Network")) {
            paraments.put("test", "android");
        }
        paraments.put("mac", mac);
        paraments.put("sid", deviceSid);
        paraments.put("uid", uid);
        paraments.put("token", token);
        SolrinorJsonBean clearLockBean = ApiClient.request(this.activity.activityContext, "clearLock.do", paraments);
        if (clearLockBean == null) {
            this.activity.handler.sendEmptyMessage(-1);
        } else if (clearLockBean.getStatus().trim().equalsIgnoreCase("OK")) {
            this.activity.handler.sendEmptyMessage(R.id.CLEAR_LOCK_OK);
        } else {
            this.activity.handler.sendEmptyMessage(R.id.CLEAR_LOCK_ERROR);
        }
    }
}
