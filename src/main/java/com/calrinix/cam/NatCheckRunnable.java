/*
 * Runs NAT and TCP detection for MediaActivity and records the results. First it copies the
 * detection server addresses from the ServerInfoBean singleton into NatDetector's static fields,
 * so detection uses them. It then detects both types and calls finishDetection. The types and the
 * current Wi-Fi SSID go into UserInfoBean, which CurrentServerRunnable later sends as "type" and
 * "status".
 */
package com.calrinix.cam;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;

class NatCheckRunnable implements Runnable {
    
    final MediaActivity activity;
    
    NatCheckRunnable(MediaActivity mediaactivity)
    {
        activity = mediaactivity;
    }

    @Override
    public void run()
    {
        com.solrinor.util.NatDetector.firstDetectionIp = ServerInfoBean.getInstance().getFirstDetectionIP();
        com.solrinor.util.NatDetector.firstDetectionPortTcp = ServerInfoBean.getInstance().getFirstDetectionPortTcp();
        com.solrinor.util.NatDetector.firstDetectionPortUdp = ServerInfoBean.getInstance().getFirstDetectionPortUdp();
        com.solrinor.util.NatDetector.secondDetectionIp = ServerInfoBean.getInstance().getSecondDetectionIP();
        com.solrinor.util.NatDetector.secondDetectionPortUdp = ServerInfoBean.getInstance().getSecondDetectionPortUdp();
        int natType = com.solrinor.util.NatDetector.detectNatType(activity);
        int tcpType = com.solrinor.util.NatDetector.detectTcpType();
        com.solrinor.util.NatDetector.finishDetection();
        Logger.log(activity.logTag, "NatTyp------>" + natType + "tcpType------>" + tcpType);
        UserInfoBean.getInstance().setTcpType(tcpType);
        UserInfoBean.getInstance().setNatType(natType);
        UserInfoBean.getInstance().setCurrentWifiName(activity.getWifiSsid());
        // The finished flag is set before checkNat_finish is posted, so the handler sees the
        // stored results.
        UserInfoBean.getInstance().setNetCheckFinish(true);
        activity.mainHandler.sendEmptyMessage(R.id.checkNat_finish);
    }
}
