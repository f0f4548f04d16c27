/*
 * Background job that saves the gateway's daily alarm hours on the server and posts a result code
 * to the settings screen. The token comes from the sid followed by the umac. On OK (code 7), the
 * handler copies the activity's pending startHour and endHour into the saved range, so those
 * fields should still match the strings sent here.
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
 * 设置网关的布防时段
 */
class SetGatewayAlarmTimeTask implements Runnable {
    
    final MulGatewaySetActivity activity;
    
    private final String startTime, endTime;

    SetGatewayAlarmTimeTask(MulGatewaySetActivity activity, String startTime, String endTime) {
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.sid + umac);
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
        // Appending "" leaves these strings unchanged; a null start or end would be sent as the
        // text "null".
        map.put("start", startTime + "");
        map.put("end", endTime + "");
        map.put("token", token);
        SolrinorJsonBean jsonBean = ApiClient.request(activity.context, "setGatewayAlarmTime.do", map);
        // Codes follow the alarm switch task's pattern, four lower: 7 for OK, 10 for error, 9 for
        // offline and 8 for no gateway, with 10 also covering any other status.
        if (jsonBean == null) {
            activity.handler.sendEmptyMessage(-1);//网络异常
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {//成功
            activity.handler.sendEmptyMessage(7);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {//错误
            activity.handler.sendEmptyMessage(10);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OFFLINE")) {//离线
            activity.handler.sendEmptyMessage(9);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {//无网关
            activity.handler.sendEmptyMessage(8);
        } else {
            activity.handler.sendEmptyMessage(10);
        }
    }
}
