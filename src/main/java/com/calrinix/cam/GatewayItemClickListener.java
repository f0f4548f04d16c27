/*
 * Opens MulGatewayDeviceActivity for the tapped gateway. It copies that gateway's fields from the
 * matching gatewayData row into the intent extras.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class GatewayItemClickListener implements AdapterView.OnItemClickListener {
    final MulGatewayActivity activity;
    GatewayItemClickListener(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(final AdapterView<?> arg0, final View view,
			final int position, final long id) {
		// Each row must be a Map holding all eight keys; a missing one makes toString throw, and
		// the screen does not open.
		String name = ((Map) activity.gatewayData.get(position)).get("name").toString();
		String sid = ((Map) activity.gatewayData.get(position)).get("sid").toString();
		String innerIp = ((Map) activity.gatewayData.get(position)).get("innerIP").toString();
		String version = ((Map) activity.gatewayData.get(position)).get("version").toString();
		String macAddress = ((Map) activity.gatewayData.get(position)).get("macAddress").toString();
		String alarmStartTime = ((Map) activity.gatewayData.get(position)).get("alarmStartTime").toString();
		String alarmEndTime = ((Map) activity.gatewayData.get(position)).get("alarmEndTime").toString();
		String alarmStatus = ((Map) activity.gatewayData.get(position)).get("alarmStatus").toString();

		Intent intent = new Intent();
		intent.setClass(activity.context, MulGatewayDeviceActivity.class);

		Bundle mBundle = new Bundle();
		mBundle.putString("sid", sid);
		mBundle.putString("name", name);
		mBundle.putString("innerIP", innerIp);
		mBundle.putString("version", version);
		mBundle.putString("macAddress", macAddress);
		mBundle.putString("alarmStartTime", alarmStartTime);
		mBundle.putString("alarmEndTime", alarmEndTime);
		mBundle.putString("alarmStatus", alarmStatus);
		// The list position travels as index, and request code 0 lets MulGatewayActivity receive a
		// result when the device screen returns.
		mBundle.putInt("index", position);
		intent.putExtras(mBundle);
		activity.startActivityForResult(intent, 0);
    }
}
