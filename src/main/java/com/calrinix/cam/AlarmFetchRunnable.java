/*
 * Fetches the first page of up to 50 alarms for AlarmMessageActivity's user through getAlarm.do
 * and stores the list on both the activity and the UserInfoBean singleton. On success it also
 * copies server addresses from the response into DetectionConfig's static fields and the
 * activity's serverInfoBean. It then posts a result code to the activity's handler.
 */
package com.calrinix.cam;

import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.DetectionConfig;

import java.util.HashMap;
import java.util.Map;

class AlarmFetchRunnable implements Runnable {

final AlarmMessageActivity activity;

AlarmFetchRunnable(AlarmMessageActivity activity) {

    this.activity = activity;

}

@Override
public void run() {

    String mac = UserInfoBean.getInstance().getMacAddress();

    String token = CryptoUtil.makeToken("YOUR_TOKEN_KEY", this.activity.userId);

    Map<String, String> map = new HashMap<String, String>();

    map.put("uid", this.activity.userId);
    map.put("mac", mac);
    map.put("page", "1");
    map.put("size", "50");
    map.put("token", token);

    SolrinorJsonBean loginBean = ApiClient.request(this.activity.context,
            "getAlarm.do", map);

    // A null response posts -1. OK posts GETALARM_OK, ERROR posts GETALARM_ERROR, and any other
    // status posts GETALARM_NOUSR.
    if (loginBean == null)
        this.activity.handler.sendEmptyMessage(-1);
    else if (loginBean.getStatus().trim().equalsIgnoreCase("OK")) {
        
        
        // With apiVersion 2.0, the OK bean carries its payload in biz and a key in sk. The bean is
        // replaced by the decrypted one before any alarm or server data is read from it.
        if (AppConfig.apiVersion.equals("2.0")){
            
            String skey = loginBean.getSk();
            loginBean = ApiClient.decryptLoginBean(loginBean.getBiz(), skey);
        }

        ServerInfoBean.getInstance();
        
        // The list is handed to the activity and to UserInfoBean before GETALARM_OK is posted, so
        // the handler's success branch can already read it.
        this.activity.alarmList = loginBean.getAlarmList();
        UserInfoBean.getInstance().setAlarmBeanList(this.activity.alarmList);        
        ServerInfoBean serverBean = loginBean.getServerBean();
        
        // Server addresses are applied only when the response includes a server bean. Otherwise
        // the existing DetectionConfig and serverInfoBean values stay as they are.
        if(serverBean!=null){    
            
            Log.i(AlarmMessageActivity.TAG, "检测IP地址:"+serverBean.getFirstDetectionIP());
            DetectionConfig.firstDetectionIp       = serverBean.getFirstDetectionIP();
            DetectionConfig.firstDetectionPortTcp  = serverBean.getFirstDetectionPortTcp();
            DetectionConfig.firstDetectionPortUdp  = serverBean.getFirstDetectionPortUdp();
            DetectionConfig.secondDetectionIp      = serverBean.getSecondDetectionIP();
            DetectionConfig.secondDetectionPortUdp = serverBean.getSecondDetectionPortUdp();
            this.activity.serverInfoBean.setCL_server_ip(serverBean.getLinkIP());
            this.activity.serverInfoBean.setCL_server_tcp_port(serverBean.getLinkPort());
            this.activity.serverInfoBean.setZZ_server_ip(serverBean.getDefTranIP());
            this.activity.serverInfoBean.setZZ_server_tcp_port(serverBean.getDefTranPortTcp());
            this.activity.serverInfoBean.setZZ_server_udp_port(serverBean.getDefTranPortUdp());
        }
       

        this.activity.handler.sendEmptyMessage(R.id.GETALARM_OK);

    } else if (loginBean.getStatus().trim().equalsIgnoreCase("ERROR"))
        this.activity.handler.sendEmptyMessage(R.id.GETALARM_ERROR);
    else
        this.activity.handler.sendEmptyMessage(R.id.GETALARM_NOUSR);

}

}
