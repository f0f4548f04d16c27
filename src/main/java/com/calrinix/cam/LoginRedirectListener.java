/*
 * Leaves the device list on click. A logged-in user goes to MainTabActivity with the shared user
 * and server beans, the server IP and the account flags. Anyone else goes to the login screen.
 * Either way this activity finishes.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;

class LoginRedirectListener implements View.OnClickListener {
    final DemonstrationActivity activity;

    LoginRedirectListener(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(AppConfig.isLogin) {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainTabActivity in
            // the task, so another copy is not stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Context context = this.activity.context;
            intent.setClass(context, MainTabActivity.class);
            Bundle bundle = new Bundle();
            UserInfoBean userInfo = UserInfoBean.getInstance();
            bundle.putSerializable("userInfoBean", userInfo);
            ServerInfoBean serverInfo = ServerInfoBean.getInstance();
            bundle.putSerializable("serverInfoBean", serverInfo);
            String serverIp = AppConfig.serverIp;
            bundle.putString("serverIp", serverIp);
            bundle.putBoolean("isPublicAccount", true);
            boolean isLogin = AppConfig.isLogin;
            bundle.putBoolean("isLogin", isLogin);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            Intent intent = new Intent();
            Context context = this.activity.context;
            intent.setClass(context, UserLoginActivity.class);
            this.activity.startActivity(intent);
            // This must come right after startActivity to set the zoom animation for this
            // transition.
            this.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            this.activity.finish();
        }

    }
}
