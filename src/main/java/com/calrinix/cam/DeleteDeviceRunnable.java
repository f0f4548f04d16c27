/*
 * Sends the deleteDev.do request for the device shown in DeviceInfoActivity_2 and turns the server
 * status into a message on the activity's uiHandler. The user id and phone MAC come from the
 * UserInfoBean singleton, and the sid and typed password come from the activity, so those fields
 * must be set before run starts. The request result comes back directly from ApiClient.request,
 * and all UI work is left to the handler.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

class DeleteDeviceRunnable implements Runnable {
    private final DeviceInfoActivity_2 activity;

    DeleteDeviceRunnable(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String uid = UserInfoBean.getInstance().getUserID();
        String phoneMac = UserInfoBean.getInstance().getMacAddress();
        // The token is built from the user id followed by the device sid.
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", uid + activity.sid);
        Map<String, String> params = new HashMap<>();
        if (AppConfig.getChannel(activity.appContext).equals("solrinor_Network")) {
            params.put("test", "android");
        }
        params.put("uid", uid);
        params.put("mac", phoneMac);
        params.put("sid", activity.sid);
        // With API version 2.0 the password is sent encoded by PasswordEncoder; with any other
        // version it is sent as typed.
        if (AppConfig.apiVersion.equals("2.0")) {
            params.put("psd", PasswordEncoder.encode(activity.inputPass));
        } else {
            params.put("psd", activity.inputPass);
        }
        params.put("token", token);
        SolrinorJsonBean msg = ApiClient.request(activity.appContext, "deleteDev.do", params);
        // A null bean means no response was parsed, and code -1 makes the handler show the
        // network-anomaly alert.
        if (msg == null) {
            activity.uiHandler.sendEmptyMessage(-1);
            Logger.log(activity.tag, "摄像头删除网络异常");
        } else if (msg.getStatus().trim().equalsIgnoreCase("OK")) {
            activity.uiHandler.sendEmptyMessage(R.id.DELDEV_SUCCESS);
            Logger.logObject(activity.tag, "摄像头删除成功");
        } else if (msg.getStatus().trim().equalsIgnoreCase("ERRORPSD")) {
            activity.uiHandler.sendEmptyMessage(R.id.DELDEV_ERRORPSD);
        } else if (msg.getStatus().trim().equalsIgnoreCase("NODEV")) {
            activity.uiHandler.sendEmptyMessage(R.id.DELDEV_SUCCESS);
            Logger.logObject(activity.tag, "摄像头不存在，从列表移除。提示用户删除成功");
        } else {
            activity.uiHandler.sendEmptyMessage(R.id.DELDEV_FAIL);
            Logger.logObject(activity.tag, "摄像头删除失败");
        }
    }
}
