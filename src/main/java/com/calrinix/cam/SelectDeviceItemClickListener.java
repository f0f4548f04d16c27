/*
 * When a row of the device type list is tapped, the next add-device screen is started with that
 * row's type.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 
 * 选择设备类型 点击事件
 * */
class SelectDeviceItemClickListener implements AdapterView.OnItemClickListener {
	final SelectDeviceActivity activity;

	SelectDeviceItemClickListener(SelectDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen row's "type" goes on to the LED step.
		Intent intent = new Intent();
		intent.setClass(activity.context, AddDeviceActivity02.class);
		Bundle bundle = new Bundle();
		// The position indexes deviceList directly, so the list must stay in the adapter's order.
		// A row without a "type" entry would throw here.
		bundle.putString("type", activity.deviceList.get(position).get("type").toString());
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
