/*
 * Asks the server, through current.do, which servers MediaActivity should use for the current
 * device, and publishes the answer. It builds the request from the UserInfoBean singleton: phone,
 * MAC, device sid, video status, playback date, and the NAT and TCP types found earlier. On an OK
 * reply it copies the returned server addresses into NatDetector's static fields and UserInfoBean,
 * sets activity.serverInfo and activity.targetState, and sends 0 to mainHandler. Failures become
 * other mainHandler messages: -1 when there is no response, 1 for timeouts and unknown statuses,
 * and R.id.MEDIA_* codes for known error strings. Along the way it overwrites activity.savedPath
 * and activity.imageName.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.NetworkTypeUtil;

import java.util.HashMap;
import java.util.Map;

class CurrentServerRunnable implements Runnable {

    CurrentServerRunnable(MediaActivity activity2)
    {
        activity = activity2;
    }

    final MediaActivity activity;

    @Override
    public void run()
    {
        UserInfoBean userinfobean = UserInfoBean.getInstance();
        // savedPath is the "umac" value, the phone number and MAC joined by a comma: phone "123"
        // and MAC "ab" give "123,ab".
        activity.savedPath = (new StringBuilder(String.valueOf(userinfobean.getPhoneNumber()))).append(",").append(userinfobean.getMacAddress()).toString();
        String status=userinfobean.getVideoStatus();
        
        activity.imageName = userinfobean.getDevSid();
        String playBackDate=userinfobean.getPlayBackDate();
        String AP=com.solrinor.util.NatDetector.getInnerAddress(activity);
        String mac=userinfobean.getMacAddress();
        // When not logged in, a public account uses a fixed literal number in place of the phone
        // number; any other account gets the same phone,MAC form as above.
        if(!AppConfig.isLogin){
            activity.savedPath=AppConfig.isPublicAccount?new StringBuilder("13800138000,").append(userinfobean.getMacAddress()).toString():userinfobean.getPhoneNumber() + "," + userinfobean.getMacAddress();
        }
        Logger.log(activity.logTag, "UID---->" + activity.savedPath
                + "ConfigInfo.isPublicAccount--->"
                + AppConfig.isPublicAccount);
        int net=NetworkTypeUtil.getNetworkType(activity);
        // The default token encrypts the device sid followed by savedPath, for example sid "s1"
        // with "123,ab" gives the input "s1123,ab".
        String SPTOKEN=CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", (new StringBuilder(String.valueOf(activity.imageName))).append(activity.savedPath).toString());
        
        String uid=UserInfoBean.getInstance().getPhoneNumber();
        String timestamp=UserInfoBean.getInstance().getTime();
        // For API 2.0 the token is replaced. A public account encrypts uid + MAC + timestamp; any
        // other account sends the token already stored in UserInfoBean.
        if(AppConfig.apiVersion.equals("2.0"))
            SPTOKEN=AppConfig.isPublicAccount?CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", (new StringBuilder(String.valueOf(uid))).append(mac).append(timestamp).toString()):UserInfoBean.getInstance().getToken();
        
        // The names are crossed: "type" gets the NAT type and "status" gets the TCP type, while
        // the video status string goes out as "play". NatCheckRunnable stores both types.
        int type=userinfobean.getNatType();
        int status_=userinfobean.getTcpType();
        Map<String, String> parameter = new HashMap<String, String>();
        String appTypeXml = AppConfig.getAppType(activity.context);
 
        if (appTypeXml.equals("solrinor_Network")) {
            parameter.put("test", "android");
        }
        // ispub and uid are sent only for API 2.0; ispub is "1" for a public account and "0"
        // otherwise.
        if(AppConfig.apiVersion.equals("2.0")){
            if(AppConfig.isPublicAccount)parameter.put("ispub", "1");
            else parameter.put("ispub", "0");
            parameter.put("uid",uid);
        }
        parameter.put("sid", activity.imageName);
        parameter.put("mac", mac);
        parameter.put("umac", activity.savedPath);
        parameter.put("net", net+"");
        parameter.put("status", status_+"");
        parameter.put("type", type+"");
        parameter.put("inner", AP);
        parameter.put("play", status);
        parameter.put("date", playBackDate);
        parameter.put("token", SPTOKEN);

        SolrinorJsonBean responseBean = ApiClient.request(activity.context, "current.do", parameter);
        String token;
        if (responseBean == null)
        {
            // A null response means the request failed outright; -1 reports it to the activity.
            activity.mainHandler.sendEmptyMessage(-1);
        } else
        {
            String status1 = responseBean.getStatus();
            if (status1.trim().equalsIgnoreCase("OK"))
            {
                // An API 2.0 OK reply carries its payload encrypted in "biz", with the key in
                // "sk". If parsing fails the bean becomes null and serverInfo is set to null.
                if(AppConfig.apiVersion.equals("2.0")){
                    token=responseBean.getSk();
                    responseBean=ApiClient.parseEncryptedBean(responseBean.getBiz(), token, "current.do");
                }
                activity.serverInfo = responseBean == null ? null : responseBean.getServerBean();
                // NatDetector's static detection endpoints are replaced here, so later detection
                // uses the servers from this reply. The link and transfer addresses go into
                // UserInfoBean.
                if (activity.serverInfo != null)
                {
                    activity.targetState = activity.serverInfo.getTransVideoLong();
                    activity.serverInfo.getVideoStatus();
                    Logger.log(activity.logTag, "检测IP地址:" + activity.serverInfo.getFirstDetectionIP());
                    com.solrinor.util.NatDetector.firstDetectionIp = activity.serverInfo.getFirstDetectionIP();
                    com.solrinor.util.NatDetector.firstDetectionPortTcp = activity.serverInfo.getFirstDetectionPortTcp();
                    com.solrinor.util.NatDetector.firstDetectionPortUdp = activity.serverInfo.getFirstDetectionPortUdp();
                    com.solrinor.util.NatDetector.secondDetectionIp = activity.serverInfo.getSecondDetectionIP();
                    com.solrinor.util.NatDetector.secondDetectionPortUdp = activity.serverInfo.getSecondDetectionPortUdp();
                    userinfobean.setCL_server_ip(activity.serverInfo.getLinkIP());
                    userinfobean.setCL_server_tcp_port(activity.serverInfo.getLinkPort());
                    userinfobean.setZZ_server_ip(activity.serverInfo.getTranIP());
                    userinfobean.setZZ_server_tcp_port(activity.serverInfo.getTranPortTcp());
                    userinfobean.setZZ_server_udp_port(activity.serverInfo.getTranPortUdp());
                }
                // 0 is sent even when serverInfo came back null, so the receiver has to check
                // activity.serverInfo itself.
                activity.mainHandler.sendEmptyMessage(0);
                return;
            }
            if (responseBean.getStatus().trim().equalsIgnoreCase("ERROR"))
            {
                String errorMsg = responseBean.getErrorMsg();
                // Removes any still-queued MEDIA_CONNECT_YW, such as the one
                // MediaConnectClickListener posts, before the error is reported.
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_YW);
                if (errorMsg == null)
                {
                    // An ERROR status without an error message is reported as a generic
                    // MEDIA_ERROR.
                    activity.mainHandler.sendEmptyMessage(R.id.MEDIA_ERROR);
                } else
                {
                    if (errorMsg.equals("NO-VIDEO"))
                    {
                        activity.mainHandler.sendEmptyMessage(R.id.BACKVIDEOFILE_EMPTY);
                        return;
                    }
                    if (errorMsg.equals("NO-SDCARD"))
                    {
                        activity.mainHandler.sendEmptyMessage(R.id.MEDIA_NO_SDCARD);
                        return;
                    }
                    if (errorMsg.equals("NOT-ONLINE"))
                    {
                        activity.mainHandler.sendEmptyMessage(R.id.MEDIA_NOT_ONLINE);
                        return;
                    }
                    if (errorMsg.equals("NODEV"))
                    {
                        activity.mainHandler.sendEmptyMessage(R.id.MEDIA_NODEV);
                    } else
                    {
                        // Bad data, NOREL and a rejected token are all reported as MEDIA_ERROR.
                        if (errorMsg.equals("ERROR-DATA") || errorMsg.equals("NOREL") || errorMsg.equals("ERROR-TOKEN"))
                        {
                            activity.mainHandler.sendEmptyMessage(R.id.MEDIA_ERROR);
                            return;
                        }
                        // TIME-OUT, any unlisted error message and any status other than OK or
                        // ERROR all send 1.
                        if (errorMsg.equals("TIME-OUT"))
                        {
                            activity.mainHandler.sendEmptyMessage(1);
                            return;
                        }
                        activity.mainHandler.sendEmptyMessage(1);
                        return;
                    }
                }
            } else
            {
                activity.mainHandler.sendEmptyMessage(1);
                return;
            }
        }
    }
}
