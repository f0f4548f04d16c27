/*
 * Records the current Wi-Fi SSID in the UserInfoBean singleton, clears its net-check-finished flag
 * and posts checkNat_finish, the code LoginResultHandler uses to open MainTabActivity.
 */
package com.calrinix.cam;

import com.solrinor.bean.UserInfoBean;

/**
 * 网络信息获取任务
 */
class NetworkInfoTask implements Runnable {
    final MainActivity activity;

    NetworkInfoTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfoBean.getInstance().setCurrentWifiName(activity.getWifiSsid());
        UserInfoBean.getInstance().setNetCheckFinish(false);
        activity.handler.sendEmptyMessage(R.id.checkNat_finish);
    }
}
