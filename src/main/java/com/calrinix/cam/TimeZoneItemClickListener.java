/*
 * Handles taps on the time zone list: the tapped row's map supplies its "time" value, which is
 * passed with the activity's type to a new BindDeviceNewActivity.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class TimeZoneItemClickListener implements AdapterView.OnItemClickListener {
    final TimeZoneActivity activity;

    TimeZoneItemClickListener(TimeZoneActivity activity) {
        this.activity = activity;
    }

    /**
     * 单击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 得到正确的时区ID
        String timezone = ((Map) activity.timeZones.get(position)).get("time").toString();
        // The "time" value of the row at position goes out as the timeZone extra. position indexes
        // timeZones directly, so the list must match the displayed order. This screen is not
        // finished, so back returns here.
        Intent intent = new Intent();
        intent.setClass(activity.context, BindDeviceNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", activity.type);
        bundle.putString("timeZone", timezone);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
