/*
 * Starts SelectDeviceActivity from the first add-camera step on click, using the activity's
 * context field as the intent's package context and passing no extras along.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.view.View;

/**
 * 
 * 摄像头列表
 * */

class AddDevice01SelectDeviceClickListener implements View.OnClickListener {
	final AddDeviceActivity01 activity;

	AddDevice01SelectDeviceClickListener(AddDeviceActivity01 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
	    Intent intents = new Intent();
	    intents.setClass(activity.context, SelectDeviceActivity.class);
	    activity.startActivity(intents);
	}
}
