/*
 * Requests the users bound to the selected device through bindUserList.do. It hands the list to
 * the activity and to UserInfoBean, then posts ACQUIRE_USERLIST_OK, which makes the handler open
 * UserListActivity. The fields userName and userPhone are filled from the UserInfoBean singleton:
 * userName holds the user id and userPhone holds the device sid.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class LoadUserListRunnable implements Runnable {
    private final DeviceInfoActivity_2 activity;

    LoadUserListRunnable(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userInfo = UserInfoBean.getInstance();
        activity.userName = activity.userInfo.getUserID();
        activity.userPhone = activity.userInfo.getDevSid();
        String phoneMac = UserInfoBean.getInstance().getMacAddress();
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.userName + activity.userPhone);

        Map<String, String> params = new HashMap<>();
        params.put("sid", activity.userPhone);
        params.put("uid", activity.userName);
        params.put("mac", phoneMac);
        // Only the first page, with a size of 50, is requested.
        params.put("page", "1");
        params.put("size", "50");
        params.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(activity.getBaseContext(), "bindUserList.do", params);
        if (ijb == null) {
            // pendingCommand is set to -1 before code -1 is posted, so the handler's
            // toggleSwitchState call receives -1.
            activity.pendingCommand = -1;
            activity.uiHandler.sendEmptyMessage(-1);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            if (AppConfig.apiVersion.equals("2.0")) {
                String sk = ijb.getSk();
                // API 2.0 responses are decrypted with decryptLoginBean and the returned sk before
                // the user list is read.
                ijb = ApiClient.decryptLoginBean(ijb.getBiz(), sk);
            }
            activity.bindUserList = ijb.getUserList();
            UserInfoBean.getInfoBean().setUserInfoBeanList(activity.bindUserList);
            activity.uiHandler.sendEmptyMessage(R.id.ACQUIRE_USERLIST_OK);
        } else {
            activity.uiHandler.sendEmptyMessage(R.id.ACQUIRE_USERLIST_ERROR);
        }
    }
}
