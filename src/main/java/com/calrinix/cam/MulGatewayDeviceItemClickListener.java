/*
 * Routes taps on MulGatewayDeviceActivity's list by position. The last row opens the scanner, the
 * first row opens MulGatewaySetActivity, and every other row opens TerminalSetActivity for that
 * terminal.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MulGatewayDeviceItemClickListener implements AdapterView.OnItemClickListener {
    final MulGatewayDeviceActivity activity;
    MulGatewayDeviceItemClickListener(MulGatewayDeviceActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemClick(
			final AdapterView<?> arg0,
			final View view,
			final int position,
			final long id) {

		// The last-row check runs first, so with a single item, position 0 opens the scanner
		// rather than the settings screen.
		if (position == activity.items.size() - 1) {
			activity.openScanner();
		} else if (position == 0) {
			String sn = ((Map) activity.items.get(position)).get("sn").toString();
			String terminalName = ((Map) activity.items.get(position)).get("name").toString();

			// The settings screen gets the first row's sn and name plus the gateway details the
			// activity holds, with index as the position.
			Intent intent = new Intent();
			intent.setClass(activity.context, MulGatewaySetActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("sn", sn);
			mBundle.putString("sid", activity.sid);
			mBundle.putString("name", terminalName);
			mBundle.putString("innerIP", activity.innerIp);
			mBundle.putString("version", activity.version);
			mBundle.putString("macAddress", activity.macAddress);
			mBundle.putString("alarmEndTime", activity.alarmEndTime);
			mBundle.putString("alarmStartTime", activity.alarmStartTime);
			mBundle.putString("alarmStatus", activity.alarmStatus);
			mBundle.putInt("index", position);
			intent.putExtras(mBundle);
			activity.startActivityForResult(intent, 0);

		} else {
			// Middle rows must hold sn, name and code keys; code is passed on together with the
			// activity's sid.
			String sn = ((Map) activity.items.get(position)).get("sn").toString();
			String terminalName = ((Map) activity.items.get(position)).get("name").toString();
			String code = ((Map) activity.items.get(position)).get("code").toString();

			Intent intent = new Intent();
			intent.setClass(activity.context, TerminalSetActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("sn", sn);
			mBundle.putString("code", code);
			mBundle.putString("sid", activity.sid);
			mBundle.putString("name", terminalName);
			mBundle.putInt("index", position);
			intent.putExtras(mBundle);
			// Both branches start with request code 0, so the activity can react when either
			// screen returns.
			activity.startActivityForResult(intent, 0);
		}
	}
}
