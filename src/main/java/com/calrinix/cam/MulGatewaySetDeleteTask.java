/*
 * Background job that asks the server to delete a gateway using the password the user entered,
 * then posts a result code to the settings screen's handler. Success (3) closes the screen with a
 * delete result. No gateway (5), wrong password (6) and other errors (4) each show a toast. Under
 * API version 2.0 the password is encoded and the user's umac is added; otherwise the password
 * goes as given.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除网关的任务
 */
class MulGatewaySetDeleteTask implements Runnable {
    
    final MulGatewaySetActivity activity;
    
    private final String password;

    MulGatewaySetDeleteTask(MulGatewaySetActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        // The token is built from the uid followed by the gateway sid, unlike the rename task,
        // which uses the sid alone.
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", uid + activity.sid);
        String umac = UserInfoBean.getInstance().getUMac();
        Map<String, String> map = new HashMap<String, String>();
        if (AppConfig.getProductName(activity.context).equals("solrinor_Network")) {
            map.put("test", "android");
        }
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("sid", activity.sid);
        if (AppConfig.apiVersion.equals("2.0")) {
            map.put("psd", PasswordEncoder.encode(password));
            map.put("umac", umac);
        } else {
            map.put("psd", password);
        }
        map.put("token", token);
        SolrinorJsonBean jsonBean = ApiClient.request(activity.context, "deleteGateway.do", map);
        // A network failure is posted with a 300 ms delay; every other result goes out at once.
        if (jsonBean == null) {
            activity.handler.sendEmptyMessageDelayed(-1, 300);//网络异常
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {//成功
            activity.handler.sendEmptyMessageDelayed(3, 0L);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {//无网关
            activity.handler.sendEmptyMessage(5);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {//密码不正确
            activity.handler.sendEmptyMessage(6);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {//错误
            activity.handler.sendEmptyMessage(4);
        } else {
            activity.handler.sendEmptyMessage(4);
        }
    }
}
