/*
 * Performs the login call off the main thread. It builds a parameter map from the saved user name
 * and password, sends it to login.do through ApiClient, and on an OK status copies devices,
 * notices, server addresses, user data and flags into the activity, DetectionConfig, AppConfig and
 * the UserInfoBean singleton. It ends by posting one code to activity.handler: 0 or
 * FORCED_UPDATING on success, 1 for ERROR, 2 for NOUSR, 3 for any other status and -1 when no
 * response object came back. These are the codes LoginResultHandler switches on.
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
import com.solrinor.util.DetectionConfig;
import com.solrinor.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录请求任务 - 向服务器发送登录请求
 */
class LoginRequestTask implements Runnable {
    final MainActivity activity;

    LoginRequestTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String securityKey = "YOUR_TOKEN_KEY";
        // The token encrypts user name and password joined with no separator, e.g. user "abc" and
        // password "123" give the source string "abc123".
        String sourceStr = activity.savedUserName + activity.savedPassword;
        String encryptedToken = CryptoUtil.encrypt(securityKey, sourceStr);
        String macAddress = UserInfoBean.getInstance().getMacAddress();
        Map<String, String> params = new HashMap<>();
        // The extra test=android parameter is sent only for the solrinor_Network channel.
        if (AppConfig.getChannelName(activity.context).equals("solrinor_Network")) {
            params.put("test", "android");
        }

        params.put("uid", activity.savedUserName);
        params.put("mac", macAddress);
        // Under apiVersion 2.0 the password goes through PasswordEncoder; any other version sends
        // it unchanged.
        if (AppConfig.apiVersion.equals("2.0")) {
            params.put("psd", PasswordEncoder.encode(activity.savedPassword));
        } else {
            params.put("psd", activity.savedPassword);
        }
        params.put("version", activity.versionName);
        params.put("client", "android");
        // The request always asks for page 1 with size 1000.
        params.put("page", "1");
        params.put("size", "1000");
        params.put("token", encryptedToken);
        SolrinorJsonBean userJsonResult = ApiClient.request(
                activity.context, "login.do", params);
        String serverStatus;
        if (userJsonResult != null) {
            // Status is trimmed and compared ignoring case, so " ok " counts as OK.
            serverStatus = userJsonResult.getStatus().trim();
            if (serverStatus.equalsIgnoreCase("OK")) {
                // Under 2.0 the reply is rebuilt from its biz and sk fields by decryptLoginBean,
                // and every read below uses that rebuilt bean.
                if (AppConfig.apiVersion.equals("2.0")) {
                    String biz = userJsonResult.getBiz();
                    String sk = userJsonResult.getSk();
                    userJsonResult = ApiClient.decryptLoginBean(biz, sk);
                }
                activity.devices = userJsonResult.getResult();
                activity.notices = userJsonResult.getNotice();
                activity.serverInfo = userJsonResult.getServerBean();
                UserJsonBean bean = userJsonResult.getUserInfo();
                VerifyJsonBean verifyJsonBean = userJsonResult.getVerify();
                VersionBean versionBean = userJsonResult.getVersion();
                String alarmStatus = userJsonResult.getAlarmStatus();
                // Server addresses are copied only when serverInfo is present; otherwise
                // DetectionConfig and userInfo keep their earlier values.
                if (activity.serverInfo != null) {
                    Logger.log(MainActivity.logTag, "检测IP地址:" + activity.serverInfo.getFirstDetectionIP());
                    DetectionConfig.firstDetectionIp = activity.serverInfo.getFirstDetectionIP();
                    DetectionConfig.firstDetectionPortTcp = activity.serverInfo.getFirstDetectionPortTcp();
                    DetectionConfig.firstDetectionPortUdp = activity.serverInfo.getFirstDetectionPortUdp();
                    DetectionConfig.secondDetectionIp = activity.serverInfo.getSecondDetectionIP();
                    DetectionConfig.secondDetectionPortUdp = activity.serverInfo.getSecondDetectionPortUdp();
                    activity.userInfo.setCL_server_ip(activity.serverInfo.getLinkIP());
                    activity.userInfo.setCL_server_tcp_port(activity.serverInfo.getLinkPort());
                    activity.userInfo.setZZ_server_ip(activity.serverInfo.getDefTranIP());
                    activity.userInfo.setZZ_server_tcp_port(activity.serverInfo.getDefTranPortTcp());
                    activity.userInfo.setZZ_server_udp_port(activity.serverInfo.getDefTranPortUdp());
                }
                if (bean != null) {
                    activity.userInfo.setPhoneNumber(bean.getUid());
                    activity.userInfo.setSecurityQuestionBeanList(bean.getQuestion());
                    activity.userInfo.setToken(bean.getToken());
                }
                if (verifyJsonBean != null) {
                    activity.userInfo.setVerify(verifyJsonBean);
                    if (verifyJsonBean.getVerifyList() != null) {
                        int verifyNum = verifyJsonBean.getVerifyList().size();
                        // hasNewNotice is raised only when the list grew past the stored count,
                        // e.g. stored 2 and now 3; it is not cleared here, and the new size is
                        // stored either way.
                        if (verifyNum > AppConfig.verifyCount) {
                            AppConfig.hasNewNotice = true;
                        }
                        AppConfig.verifyCount = verifyNum;
                    }
                }
                // Only the exact string "1" marks a new alarm, and the flag is never reset here.
                if (alarmStatus != null && alarmStatus.equals("1")) {
                    UserInfoBean.getInstance().setHave_new_alarmMessage(true);
                }
                // An update status of 1 posts the forced-update code; otherwise code 0 is posted
                // after 10 ms.
                if (versionBean != null
                        && versionBean.getUpdateStatus() == 1) {
                    activity.handler.sendEmptyMessage(R.id.FORCED_UPDATING);
                } else {
                    activity.handler.sendEmptyMessageDelayed(0, 10L);
                }
            } else if (serverStatus.equalsIgnoreCase("ERROR")) {
                activity.handler.sendEmptyMessageDelayed(1, 0L);
            } else if (serverStatus.equalsIgnoreCase("NOUSR")) {
                activity.handler.sendEmptyMessage(2);
                Logger.log(MainActivity.logTag, "用户不存在");
            } else {
                activity.handler.sendEmptyMessageDelayed(3, 0L);
            }
        } else {
            // With no response object, -1 is posted, which the handler treats like the other
            // failures by returning to the login screen.
            activity.handler.sendEmptyMessageDelayed(-1, 0L);
        }
    }
}
