/*
 * Handles a tap on an alarm row in AlarmMessageActivity. An offline device gets a toast, and a
 * device with init 0 and lock 1 gets a tip dialog. Any other row is marked read, its device
 * details and playback time are written into the UserInfoBean singleton, and PlayBackVideoActivity
 * is started with a bundle of session state before this activity finishes.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class AlarmItemClickListener implements AdapterView.OnItemClickListener {

final AlarmMessageActivity activity;

AlarmItemClickListener(AlarmMessageActivity activity) {

    this.activity = activity;

}

@SuppressWarnings("unchecked")
@Override
public void onItemClick(AdapterView<?> parent, View view, 
        int position,
        final long id) {

    HashMap<String, Object> map = (HashMap<String, Object>) this.activity.listView
            .getItemAtPosition(position);

    final String strSid     = (String) map.get("seriaNumber");
    final String devName  = (String) map.get("deviceName");
    final String devStatus = (String) map.get("deviceStatus");
    // The alarm time is reshaped by removing every "-" and then turning spaces and ":" into "-".
    // For example, a-b c:d becomes ab-c-d, and the result is stored as the playback date.
    final String curTime    = ((String) map.get("tvAlarmTime")).replace("-","").replace(" ", "-").replace(":", "-");
    final String init       =(String) map.get("init");
    final String lock       =(String) map.get("lock");
    
    if (devStatus.equals(this.activity.offlineStatus))
        Toast.makeText(this.activity.context, R.string.normal_offline,
                Toast.LENGTH_SHORT).show();
    else if(init.equals("0") && lock.equals("1"))
        this.activity.showTipDialog(this.activity.context, this.activity.getResources().getString(R.string.dialog_tip), 
                       this.activity.getResources().getString(R.string.dev_list_live_limit), 
                       this.activity.getResources().getString(R.string.dialog_know),"info");
    else {
        
        
        ((AlarmBean) this.activity.alarmList.get(position)).setIsRead(0);
        Log.i(AlarmMessageActivity.TAG, "strSid================" + strSid);

        UserInfoBean bean = UserInfoBean.getInstance();
        bean.setVersion((String) map.get("devVer"));
        bean.setDevSid(strSid);
        bean.setDevName(devName);
        bean.setVideoStatus("2");
        
        Intent intent = new Intent();
        intent.setClass(this.activity.context, PlayBackVideoActivity.class);
        
        // The first visible row and its top offset are saved on the activity and put in the
        // bundle. AlarmMessageHandler restores the list from them with setSelectionFromTop, and
        // the offset falls back to 0 when there is no child view.
        this.activity.itemIndex = this.activity.listView.getFirstVisiblePosition();
        
        final View         v     = this.activity.listView.getChildAt(0);
        this.activity.itemTop = (v == null) ? 0 : v.getTop();
       
        final Bundle bundle = new Bundle();

        bean.setPlayBackDate(curTime);

        // isLogin and isPublicAccount are written to the static AppConfig before being copied into
        // the bundle, so the change is global and not limited to the started screen.
        AppConfig.isLogin         = true;
        AppConfig.isPublicAccount = false;
        
        bundle.putSerializable("userInfoBean", UserInfoBean.getInstance());
        bundle.putSerializable("serverInfoBean", ServerInfoBean.getInstance());
        bundle.putString("serverIp", AppConfig.serverIp);
        bundle.putBoolean("isPublicAccount", AppConfig.isPublicAccount);
        bundle.putBoolean("isLogin", AppConfig.isLogin);
        bundle.putInt("position", position);
        bundle.putInt("itemIndex", this.activity.itemIndex);
        bundle.putInt("itemTop", this.activity.itemTop);
        bundle.putBoolean("isNewNotice", AppConfig.hasNewNotice);
        bundle.putString("alarm", "alarm");
        intent.putExtras(bundle);

        this.activity.startActivity(intent);
        
        MobclickAgent.onEvent(this.activity.context, "current");
        // The loading dialog is dismissed only while the activity is not finishing. finish() then
        // closes this screen after the playback activity has been started.
        if (this.activity.context != null && !this.activity.isFinishing())
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing())
                this.activity.loadingDialog.dismiss();

        this.activity.finish();
        
    }

}

}
