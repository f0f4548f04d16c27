/*
 * Opens PlaybackVideoActivity for the clicked date in the playback list. It first writes the
 * device sid, the device name and the chosen date into the shared UserInfoBean singleton, then
 * passes that singleton to the activity as the serializable "userInfoBean" extra.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfoBean;

import java.util.Map;

class PlayBackItemClickListener implements AdapterView.OnItemClickListener {
    final PlayBackListHandler handler;

    PlayBackItemClickListener(PlayBackListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.handler.activity.context, PlayBackVideoActivity.class);
        Bundle bundle = new Bundle();
        UserInfoBean.getInstance().setDevSid(this.handler.activity.sid);
        // The loop has no break, so the last device with a matching sid sets the name. With no
        // match, the name from an earlier selection stays.
        for (DeviceInfoBean device : UserInfoBean.getInstance().getDeviceInfoBeanList()) {
            if (device.getSid().equals(this.handler.activity.sid)) {
                UserInfoBean.getInstance().setDevName(device.getName());
            }
        }
        // Each list item is a Map, and its "date" entry becomes the playback date.
        UserInfoBean.getInstance().setPlayBackDate((String) ((Map) adapterView.getItemAtPosition(position)).get("date"));
        bundle.putSerializable("userInfoBean", UserInfoBean.getInstance());
        intent.putExtras(bundle);
        this.handler.activity.startActivity(intent);
    }
}
