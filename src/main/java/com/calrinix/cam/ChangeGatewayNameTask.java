/*
 * Background job that sends a gateway rename request and reports the outcome to the gateway
 * settings screen through its handler. The request carries the user's id and MAC, the gateway sid,
 * the new name and a token encrypted from the sid alone. The server status becomes a message code
 * that GatewaySetHandler turns into a name update or a toast.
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
 * 更新网关名称的任务
 */
class ChangeGatewayNameTask implements Runnable {
    
    final MulGatewaySetActivity activity;
    
    private final String name;

    ChangeGatewayNameTask(MulGatewaySetActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.sid);
        String uid = UserInfoBean.getInstance().getUserID();
        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> map = new HashMap<String, String>();
        // An extra test flag is added only when the configured product name equals one specific
        // value.
        if (AppConfig.getProductName(activity.context).equals("solrinor_Network")) {
            map.put("test", "android");
        }
        map.put("uid", uid);
        map.put("mac", mac);
        map.put("sid", activity.sid);
        map.put("name", name);
        map.put("token", token);
        SolrinorJsonBean jsonBean = ApiClient.request(activity.context, "changeGatewayName.do", map);
        // A null response means the call failed; code -1 is posted after 300 ms and shows the
        // network error toast.
        if (jsonBean == null) {
            activity.handler.sendEmptyMessageDelayed(-1, 300);//网络异常
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {//成功
            // Code 0 makes the handler copy the edit field's trimmed text into the shown name, so
            // nameEdit must still hold the submitted name when the reply arrives.
            activity.handler.sendEmptyMessageDelayed(0, 0L);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NODEV")) {//无网关
            activity.handler.sendEmptyMessage(1);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERROR")) {//错误
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.handler.sendEmptyMessage(2);
        }
    }
}
