/*
 * Background job that switches a gateway's alarm on or off on the server and posts the result to
 * the settings screen. The request carries the user ids, the umac, the gateway sid, the requested
 * status and a token made from sid plus status. On OK, code 11 makes GatewaySetHandler flip its
 * local alarmStatus without reading the status sent. The two stay in step only if this request
 * asks for the opposite of the current alarmStatus.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 开启或关闭网关布防的任务
 */
class SetGatewayAlarmTask implements Runnable {
    
    final MulGatewaySetActivity activity;
    
    private final String status;

    SetGatewayAlarmTask(MulGatewaySetActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        // Plain concatenation: sid "A1" with status "1" encrypts "A11".
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.sid + status);
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> map = new HashMap<String, String>();
        if (AppConfig.getProductName(activity.context).equals("solrinor_Network")) {
            map.put("test", "android");
        }
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("umac", umac);
        map.put("sid", activity.sid);
        map.put("status", status);
        map.put("token", token);
        SolrinorJsonBean jsonBean = ApiClient.request(activity.context, "setGatewayAlarm.do", map);
        if (jsonBean == null) {
            activity.handler.sendEmptyMessage(-1);//网络异常
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {//成功
            activity.handler.sendEmptyMessage(11);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {//错误
            activity.handler.sendEmptyMessage(14);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {//离线
            activity.handler.sendEmptyMessage(13);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {//无网关
            activity.handler.sendEmptyMessage(12);
        } else {
            activity.handler.sendEmptyMessage(14);
        }
    }
}
