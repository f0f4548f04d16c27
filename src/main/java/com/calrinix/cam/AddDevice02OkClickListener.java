/*
 * Opens AddDeviceActivity03 from step 2 of adding a device, passing the activity's deviceType in a
 * bundle under the key "type".
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 
 * 添加设备步骤2 下一步事件
 * */
class AddDevice02OkClickListener implements View.OnClickListener {
	final AddDeviceActivity02 activity;

	AddDevice02OkClickListener(AddDeviceActivity02 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The device type goes on to the Wi-Fi step.
		Intent intent = new Intent();
		intent.setClass(activity.context, AddDeviceActivity03.class);
		Bundle bundle = new Bundle();
		// deviceType is read at click time, so the value held when Next is tapped is passed on; a
		// null type is stored as null.
		bundle.putString("type", activity.deviceType);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
