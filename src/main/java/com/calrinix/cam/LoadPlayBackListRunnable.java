/*
 * Fetches the playback day list for the device in lastSid through playBack.do and reports the
 * outcome to DeviceListActivity.handler. On success it stores the list in videoTimeData before
 * sending the success message. Each other server status maps to its own BACKVIDEOlIST code.
 * lastSid must be set before run, as DeviceListItemClickListener does when a row is tapped.
 */
package com.calrinix.cam;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class LoadPlayBackListRunnable implements Runnable {
    private final DeviceListActivity activity;

    LoadPlayBackListRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String umac = UserInfoBean.getInstance().getUMac();
        String phoneMac = UserInfoBean.getInstance().getMacAddress();
        // This token uses the sid followed by umac, while the delete request uses the user id
        // followed by the sid.
        String token = CryptoUtil.encrypt("YOUR_TOKEN_KEY", activity.lastSid + umac);
        String uid = UserInfoBean.getInstance().getUserID();

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("umac", umac);
        params.put("mac", phoneMac);
        params.put("sid", activity.lastSid);
        params.put("token", token);
        SolrinorJsonBean ijb = ApiClient.request(DeviceListActivity.parentContext, "playBack.do", params);
        if (ijb == null) {
            // A missing response is reported as code -1 after a delay of 300 ms.
            activity.handler.sendEmptyMessageDelayed(-1, 300);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OK")) {
            // With API 2.0 the playback data is in the encrypted biz field and is decrypted with
            // the returned sk. The status check above was done on the outer bean.
            if (AppConfig.apiVersion.equals("2.0")) {
                String sk = ijb.getSk();
                ijb = ApiClient.parseEncryptedBean(ijb.getBiz(), sk, "playBack.do");
            }
            // videoTimeData is written on this thread before the success message is sent, so the
            // handler finds it already filled.
            activity.videoTimeData = ijb.getPlayBack().getVideoDaylist();
            activity.handler.sendEmptyMessage(R.id.BACKVIDEOlIST_SUCCESS);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("ERROR")) {
            activity.handler.sendEmptyMessage(R.id.BACKVIDEOlIST_ERROR);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("OFFLINE")) {
            activity.handler.sendEmptyMessage(R.id.BACKVIDEOlIST_OFFLINE);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("NOLIST")) {
            activity.handler.sendEmptyMessage(R.id.BACKVIDEOlIST_NOLIST);
        } else if (ijb.getStatus().trim().equalsIgnoreCase("NOSDCARD")) {
            activity.handler.sendEmptyMessage(R.id.BACKVIDEOlIST_NOSDCARD);
        } else {
            activity.handler.sendEmptyMessage(R.id.BACKVIDEOlIST_FAIL);
        }
    }
}
