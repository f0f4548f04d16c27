/*
 * Handles a tap on the Wi-Fi list by the row's SSID text. The empty-list placeholder row opens the
 * system Wi-Fi settings, and the no-Wi-Fi row does nothing. Rows whose type is "no" show an
 * unsupported toast. Any other row returns its SSID as WifiName with RESULT_OK and closes the
 * screen.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * 
 * WIFI 列表页面 选中
 * */
class WifiManagersItemClickListener implements AdapterView.OnItemClickListener {
	final WifiManagersActivity activity;

	WifiManagersItemClickListener(WifiManagersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle b = new Bundle();
		// Every row map must hold an "SSID" entry, and selectable rows also need a "type" entry; a
		// missing key throws when toString is called.
		String wifiName = activity.adapterData.get(position).get("SSID")
				.toString();

		if (wifiName.equals(activity.getResources().getString(
				R.string.wifi_managers_empty))) {

			// 打开WiFi 设置页面
			if (Build.VERSION.SDK_INT > 10) {
				activity.startActivity(new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS));
			} else {
				activity.startActivity(new Intent(
						android.provider.Settings.ACTION_WIFI_SETTINGS));
			}
		} else if (!wifiName.equals(activity.getResources().getString(
				R.string.wifi_managers_no_wifi))) {

			// 不支持配置的WIFI
			if (activity.adapterData.get(position).get("type").toString()
					.equals("no")) {
				Toast.makeText(activity.context,
						R.string.wifi_manager_not_support_to_camer,
						Toast.LENGTH_SHORT).show();
			} else {
				b.putString("WifiName", wifiName);
				// The SSID is added to the intent this activity was started with and sent back as
				// its result, so the caller reads it from the extras under WifiName.
				activity.setResult(Activity.RESULT_OK, activity.getIntent()
						.putExtras(b));
				activity.finish();
			}
		}

	}
}
