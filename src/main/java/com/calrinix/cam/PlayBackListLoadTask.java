/*
 * Requests the list of days that have recorded video for the activity's device sid from
 * "playBack.do". On success it stores the list on the activity and posts 0 to the activity's
 * handler. A null response posts -1 after 300 ms, and any other status posts 1.
 */
package com.calrinix.cam;

import android.util.Log;

import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.util.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

class PlayBackListLoadTask implements Runnable {
    final PlayBackListActivity activity;

    PlayBackListLoadTask(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // umac is stored on the activity before use, and the token is built from sid followed by
        // umac; a null sid turns into the text "null".
        this.activity.umac = UserInfoBean.getInstance().getUMac();
        String token2 = CryptoUtil.encrypt("TOKEN_KEY_PLACEHOLDER", String.valueOf(this.activity.sid) + this.activity.umac);
        String mac = UserInfoBean.getInstance().getMacAddress();
        String uid = UserInfoBean.getInstance().getUserID();
        Map<String, String> param = new HashMap<>();
        param.put("uid", uid);
        param.put("mac", mac);
        param.put("sid", this.activity.sid);
        param.put("umac", this.activity.umac);
        param.put("token", token2);
        SolrinorJsonBean playBackBean = ApiClient.request(this.activity.getBaseContext(), "playBack.do", param);
        if (playBackBean == null) {
            this.activity.handler.sendEmptyMessageDelayed(-1, 300);
        } else if (playBackBean.getStatus().trim().equalsIgnoreCase("OK")) {
            // videoDayList is set before message 0 is sent, so the handler's bindListView reads
            // the new list.
            this.activity.videoDayList = playBackBean.getPlayBack().getVideoDaylist();
            Log.i(PlayBackListActivity.TAG, "list-->" + this.activity.listView);
            this.activity.handler.sendEmptyMessage(0);
        } else {
            this.activity.handler.sendEmptyMessage(1);
        }
    }
}
