/*
 * Loads the public device list on a worker thread and stores it where the rest of the app reads
 * it. It signs a request to public.do and decrypts the reply when the API version is 2.0. It then
 * saves the device list on the activity and in UserInfoBean, copies the server addresses and ports
 * into DetectionConfig and UserInfoBean, and posts 0. A null reply posts -1 and a non-OK status
 * posts 1, and DemonstrationHandler turns both into alerts.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.DetectionConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DemonstrationLoadTask implements Runnable {
    final DemonstrationActivity activity;

    DemonstrationLoadTask(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before the request; DemonstrationHandler clears it again on -1, 0 and 1, the codes
        // this task posts when it finishes.
        this.activity.initialized = true;
        String macAddress = UserInfoBean.getInstance().getMacAddress();
        String key = "TOKEN_KEY_PLACEHOLDER";
        // The version token signs the app version followed by "android", so version "3.1" signs
        // "3.1android".
        String tokenSource = this.activity.appVersion + "android";
        String versionToken = CryptoUtil.encrypt(key, tokenSource);
        String phoneNumber = UserInfoBean.getInstance().getPhoneNumber();
        String time = UserInfoBean.getInstance().getTime();
        String token;
        // Protocol 2.0 signs phone number, MAC address and time instead
        if(AppConfig.apiVersion.equals("2.0")) {
            String v2Key = "TOKEN_KEY_PLACEHOLDER";
            String v2Source = phoneNumber + macAddress + time;
            token = CryptoUtil.encrypt(v2Key, v2Source);
        } else {
            token = versionToken;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", phoneNumber);
        params.put("mac", macAddress);
        params.put("version", this.activity.appVersion);
        params.put("client", "android");
        params.put("token", token);
        SolrinorJsonBean bean = ApiClient.request(this.activity.context, "public.do", params);
        if(bean == null) {
            this.activity.handler.sendEmptyMessage(-1);
        } else if(bean.getStatus().trim().equalsIgnoreCase("OK")) {
            // In 2.0 the payload sits in the encrypted biz field, decrypted with sk. The decrypted
            // bean replaces the outer one, so the result list and server bean below come from it.
            if(AppConfig.apiVersion.equals("2.0")) {
                String sk = bean.getSk();
                String biz = bean.getBiz();
                bean = ApiClient.decryptLoginBean(biz, sk);
            }

            List result = bean.getResult();
            // The activity and UserInfoBean hold the same list object.
            this.activity.devices = result;
            UserInfoBean userInfo = UserInfoBean.getInstance();
            List devices = this.activity.devices;
            userInfo.setDemoVideoInfoBeanList(devices);
            ServerInfoBean serverBean = bean.getServerBean();
            this.activity.serverInfo = serverBean;
            // Without server info, the detection and transfer addresses keep whatever values they
            // had before.
            if(this.activity.serverInfo != null) {
                String firstIp = this.activity.serverInfo.getFirstDetectionIP();
                DetectionConfig.firstDetectionIp = firstIp;
                DetectionConfig.firstDetectionPortTcp = this.activity.serverInfo.getFirstDetectionPortTcp();
                DetectionConfig.firstDetectionPortUdp = this.activity.serverInfo.getFirstDetectionPortUdp();
                String secondIp = this.activity.serverInfo.getSecondDetectionIP();
                DetectionConfig.secondDetectionIp = secondIp;
                DetectionConfig.secondDetectionPortUdp = this.activity.serverInfo.getSecondDetectionPortUdp();
                String tranIp = this.activity.serverInfo.getDefTranIP();
                userInfo.setZZ_server_ip(tranIp);
                userInfo.setZZ_server_tcp_port(this.activity.serverInfo.getDefTranPortTcp());
                userInfo.setZZ_server_udp_port(this.activity.serverInfo.getDefTranPortUdp());
            }

            this.activity.handler.sendEmptyMessage(0);
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }

    }
}
