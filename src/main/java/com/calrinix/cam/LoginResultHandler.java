/*
 * Receives the result codes of the login flow on the handler's looper thread and moves the app on
 * from there. Code 0 fills the device maps and either starts connectRunnable on a new thread or
 * posts checkNat_finish directly. Codes 5 and 6 choose between refreshing a remembered user and
 * falling back to the login screen. checkNat_finish copies the login data into userInfo and opens
 * MainTabActivity, while codes 1 to 4, -1 and FORCED_UPDATING all reopen UserLoginActivity and
 * finish this activity.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录结果消息处理器
 */
class LoginResultHandler extends Handler {
    final MainActivity activity;

    LoginResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.fillDeviceMaps();
                "ALI".equals("UMENG");
                Logger.log(MainActivity.logTag, "WIFI或者移动网络类型:" + NetworkTypeUtil.getNetworkType(activity.context));
                // Network types 2 and above take the path logged as WIFI and run connectRunnable
                // on its own thread; lower values skip straight to checkNat_finish.
                if (NetworkTypeUtil.getNetworkType(activity.context) >= 2) {
                    new Thread(activity.connectRunnable).start();
                    Logger.log(MainActivity.logTag, "WIFI网络");
                } else {
                    Logger.log(MainActivity.logTag, "非WIFI网络");
                    activity.handler.sendEmptyMessage(R.id.checkNat_finish);
                }
                break;
            case 1:
                // With CLEAR_TOP and SINGLE_TOP an existing UserLoginActivity in the task is
                // reused and whatever sits above it is cleared; NEW_TASK lets the start go into
                // the task matching its affinity.
                Intent intent = new Intent();
                intent.setClass(activity.context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                // The alphain animation plays on entry and none on exit.
                activity.overridePendingTransition(R.anim.alphain, 0);
                activity.finish();
                break;
            case 2:
                // This repeats the code 1 return to the login screen, and codes 3, 4, -1 and
                // FORCED_UPDATING below repeat it again, so a change to that path must be made in
                // all six cases.
                intent = new Intent();
                intent.setClass(activity.context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alphain, 0);
                activity.finish();
                break;
            case 3:
                intent = new Intent();
                intent.setClass(activity.context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alphain, 0);
                activity.finish();
                break;
            case 4:
                intent = new Intent();
                intent.setClass(activity.context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alphain, 0);
                activity.finish();
                break;
            case -1:
                intent = new Intent();
                intent.setClass(activity.context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alphain, 0);
                activity.finish();
                break;
            case R.id.FORCED_UPDATING:
                intent = new Intent();
                intent.setClass(activity.context, UserLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.alphain, 0);
                activity.finish();
                break;
            case 6: // 取公网IP失败, 照常继续
            case 5:
                int count = activity.pendingText.split(":").length;
                // A remembered user restarts refreshRunnable on a new thread; without one the
                // progress bar is hidden and code 4 is posted after 2000 ms, which lands on the
                // login screen.
                if (activity.loadRememberedUser()) {
                    new Thread(activity.refreshRunnable).start();
                } else {
                    activity.findViewById(R.id.loginPreBar).setVisibility(View.GONE);
                    activity.handler.sendEmptyMessageDelayed(4, 2000L);
                }
                break;
            case R.id.checkNat_finish:
                // The saved credentials and the devices and notices left by the login request go
                // into userInfo before it is serialized into the bundle, so the next screen
                // receives them.
                activity.userInfo.setPhoneNumber(activity.savedUserName);
                activity.userInfo.setUserPass(activity.savedPassword);
                activity.userInfo.setDeviceInfoBeanList(activity.devices);
                activity.userInfo.setNoticeBeanList(activity.notices);
                MobclickAgent.onEvent(activity.context, "login"); // 计算友盟统计登录次数
                // isLogin is set to true before it is copied into the bundle.
                AppConfig.isLogin = true;
                Intent intent1 = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("userInfoBean", activity.userInfo);
                bundle.putSerializable("serverInfoBean", activity.serverInfo);
                bundle.putBoolean("isLogin", AppConfig.isLogin);
                bundle.putString("login", "login");
                // isAlarm is put only when true; otherwise the key is absent from the bundle.
                if (activity.isAlarm) {
                    bundle.putBoolean("isAlarm", true);
                }
                intent1.putExtras(bundle);
                // Unlike the login-screen returns there is no NEW_TASK flag; with CLEAR_TOP and
                // SINGLE_TOP an existing MainTabActivity in the task receives the intent instead
                // of a new instance.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.setClass(activity.context, MainTabActivity.class);
                activity.startActivity(intent1);
                activity.finish();
                break;
        }
    }
}
