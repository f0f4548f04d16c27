/*
 * Runs as a background login request: it sends the entered name and password to login.do. On
 * success it stores the reply's device list, notices and server info on the activity, and copies
 * server addresses, user data and verify counts into shared settings. Only then does it tell the
 * handler to go on. The token is the encryption of userName followed by password. Under API 2.0
 * the password is sent encoded and the OK reply is decrypted before it is read. Results go to the
 * activity's handler as codes: -1 for no reply, 3 for ERRORPSD, 2 for NOUSR, 1 for any other
 * status, and on OK either FORCED_UPDATING or 0.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.bean.UserJsonBean;
import com.solrinor.bean.VerifyJsonBean;
import com.solrinor.bean.VersionBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.DetectionServerConfig;
import com.solrinor.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

class LoginTask implements Runnable {
    final UserLoginActivity activity;

    LoginTask(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The token input is the raw name, then the raw password, so "alice" and "pw1" encrypt
        // "alicepw1", even when psd itself is sent encoded.
        String uid_psd = activity.userName + activity.password;
        String encryPassword = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", uid_psd);

        String mac = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> requestParams = new HashMap<>();
        // test=android is only added for the "solrinor_Network" channel.
        if (AppConfig.getChannel(activity.context).equals("solrinor_Network")) {
            requestParams.put("test", "android");
        }
        requestParams.put("uid", activity.userName);
        if (AppConfig.apiVersion.equals("2.0")) {
            // 密码加密
            String md5Pwd = PasswordEncoder.encode(activity.password);
            requestParams.put("psd", md5Pwd);
        } else {
            requestParams.put("psd", activity.password);
        }
        requestParams.put("mac", mac);
        requestParams.put("version", activity.versionName);
        requestParams.put("client", "android");
        requestParams.put("page", "1");
        requestParams.put("size", "1000");
        requestParams.put("token", encryPassword);

        // 获取服务器返回值
        SolrinorJsonBean jsonBean = ApiClient.request(activity.context, "login.do", requestParams);
        if (jsonBean == null) {
            activity.handler.sendEmptyMessage(-1);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("OK")) {
            if (AppConfig.apiVersion.equals("2.0")) {
                // 解密
                String sk = jsonBean.getSk();
                jsonBean = ApiClient.decryptLoginBean(jsonBean.getBiz(), sk);
            }
            // The checkNat_finish step reads these fields from the activity, so they are set
            // before any message is posted.
            activity.deviceList = jsonBean.getResult();
            activity.noticeList = jsonBean.getNotice();
            activity.serverInfo = jsonBean.getServerBean();

            // 用户信息JSON
            UserJsonBean userJsonBean = jsonBean.getUserInfo();

            // 验证信息JSON
            VerifyJsonBean verifyJsonBean = jsonBean.getVerify();

            // 服务器版本
            VersionBean versionBean = jsonBean.getVersion();

            String alarmMessageStatus = jsonBean.getAlarmStatus();

            // Server settings are copied only when the reply has a server block; otherwise
            // DetectionServerConfig and the relay settings keep their earlier values.
            // activity.userInfo must already be set, because these branches call its setters
            // directly.
            if (activity.serverInfo != null) {
                Logger.debug(UserLoginActivity.TAG, "检测IP地址:" + activity.serverInfo.getFirstDetectionIP());
                DetectionServerConfig.firstDetectionIp = activity.serverInfo.getFirstDetectionIP();
                DetectionServerConfig.firstDetectionPortTcp = activity.serverInfo.getFirstDetectionPortTcp();
                DetectionServerConfig.firstDetectionPortUdp = activity.serverInfo.getFirstDetectionPortUdp();
                DetectionServerConfig.secondDetectionIp = activity.serverInfo.getSecondDetectionIP();
                DetectionServerConfig.secondDetectionPortUdp = activity.serverInfo.getSecondDetectionPortUdp();
                // 账号登陆都使用中转服务器
                activity.userInfo.setZZ_server_ip(activity.serverInfo.getDefTranIP());
                activity.userInfo.setZZ_server_tcp_port(activity.serverInfo.getDefTranPortTcp());
                activity.userInfo.setZZ_server_udp_port(activity.serverInfo.getDefTranPortUdp());
            }

            if (userJsonBean != null) {
                activity.userInfo.setPhoneNumber(userJsonBean.getUid());
                activity.userInfo.setSecurityQuestionBeanList(userJsonBean.getQuestion());
                activity.userInfo.setToken(userJsonBean.getToken());
            }

            if (verifyJsonBean != null) {
                activity.userInfo.setVerify(verifyJsonBean);
                if (verifyJsonBean.getVerifyList() != null) {
                    // A list longer than the stored AppConfig.verifyCount flags a new notice, and
                    // the count is updated either way. For example, stored 2 and received 3 sets
                    // hasNewNotice and stores 3, while stored 3 and received 1 just stores 1.
                    int size = verifyJsonBean.getVerifyList().size();
                    // 判断新旧
                    if (size > AppConfig.verifyCount) {
                        AppConfig.hasNewNotice = true;
                    }
                    AppConfig.verifyCount = size;
                }
            }

            // Only the exact status "1" sets the new-alarm flag. Any other value leaves the flag
            // as it was rather than clearing it.
            if (alarmMessageStatus != null && alarmMessageStatus.equals("1")) {
                UserInfoBean.getInstance().setHave_new_alarmMessage(true);
            }


            // An updateStatus of 1 posts FORCED_UPDATING instead of 0, which shows the update
            // dialog instead of moving on to the next screen.
            if (versionBean != null && versionBean.getUpdateStatus() == 1) {
                activity.handler.sendEmptyMessage(R.id.FORCED_UPDATING);
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {
            activity.handler.sendEmptyMessage(3);
        } else if (jsonBean.getStatus().trim().equalsIgnoreCase("NOUSR")) {
            activity.handler.sendEmptyMessage(2);
        } else {
            activity.handler.sendEmptyMessage(1);
        }
    }
}
