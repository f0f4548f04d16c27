/*
 * Main-thread handler for the gateway settings screen. Background tasks post numeric codes, and
 * this class turns each one into a toast or a change of screen state. Codes are grouped by
 * outcome: no-gateway replies from rename, delete, alarm time and alarm switch (1, 5, 8, 12) share
 * one toast, and generic errors (2, 4, 10, 14) share another.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class GatewaySetHandler extends Handler {
    
    final MulGatewaySetActivity activity;
    
    GatewaySetHandler(MulGatewaySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs for any code, including unknown ones, so each task reply ends the loading dialog.
        if (activity.loadingDialog != null) activity.loadingDialog.dismiss();
        String status;
        switch (msg.what) {
        case -1:// 网络异常
            Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
            break;
        case 0:// 更新名称成功
            // The new name is read back from the edit field rather than carried in the message, so
            // the field must not change between the request and the reply.
            status = activity.nameEdit.getText().toString().trim();
            activity.deviceName = status;
            activity.nameText.setText(activity.deviceName);
            break;
        case 1:// 无网关
        case 5:
        case 8:
        case 12:
            Toast.makeText(activity.context, R.string.gateway_nodev, Toast.LENGTH_SHORT).show();
            break;
        case 2:// 其他错误
        case 4:
        case 10:
        case 14:
            Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
            break;
        case 3:
            Toast.makeText(activity.context, R.string.dev_list_del_succeed, Toast.LENGTH_SHORT).show();
            Bundle bundle = new Bundle();
            // Result extras carry this gateway's index and delete=true back to the screen that
            // started this one.
            bundle.putInt("index", activity.index);
            bundle.putBoolean("delete", true);
            activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(bundle));
            activity.finish();
            break;
        case 6:// 网关密码不正确
            Toast.makeText(activity.context, R.string.dev_list_dev_pass_error, Toast.LENGTH_SHORT).show();
            break;
        case 7://设置布防时段成功
            // The hours picked on the seek bars become the saved range only after the server
            // accepts them.
            activity.selectedStart = activity.startHour;
            activity.selectedEnd = activity.endHour;
            activity.updateAlarmText();
            break;
        case 9:
        case 13:
            Toast.makeText(activity.context, R.string.gateway_offliine, Toast.LENGTH_SHORT).show();
            break;
        case 11:
            // Code 11 flips the local alarm state. "0" becomes "1" and shows the time row; any
            // other value becomes "0" and hides it.
            if (activity.alarmStatus.equals("0")) {
                activity.alarmSwitchText.setBackgroundResource(R.drawable.ic_switch_on);
                activity.alarmTimeLayout.setVisibility(View.VISIBLE);
                activity.alarmStatus = "1";
            } else {
                activity.alarmSwitchText.setBackgroundResource(R.drawable.ic_switch_off);
                activity.alarmStatus = "0";
                activity.alarmTimeLayout.setVisibility(View.GONE);
            }
            break;
        }
    }
}
