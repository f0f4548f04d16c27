/*
 * Applies results from VideoSetActivity's server tasks on this handler's thread. Every message
 * first dismisses the loading dialog. Codes -1, 1, 2 and 3 then show a toast for no response, an
 * error, an offline device or a missing device. Code 0 flips local storage on or off, 4 records a
 * confirmed quality, 5 checks the matching quality radio, and 6 flips motion storage.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class VideoSetHandler extends Handler {
	final VideoSetActivity activity;

	VideoSetHandler(VideoSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The dialog is dismissed for every code, including codes the switch ignores, so any
		// message sent here ends the loading state.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		switch (msg.what) {
		case -1:
			Toast.makeText(activity.context, R.string.normal_network_anomalies,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity.context, R.string.normal_network_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity.context, R.string.normal_dev_offline,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			// 设备不存在
			Toast.makeText(activity.context, R.string.alarm_del_dev_none,
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			// A storeStatus other than "0" or "1" leaves the screen unchanged.
			if (activity.storeStatus.equals("0")) {
				activity.switchText
						.setBackgroundResource(R.drawable.ic_switch_on);
				activity.storeStatus = "1";
				activity.radioLayout.setVisibility(View.VISIBLE);
				activity.dynamicLayout.setVisibility(View.VISIBLE);

				// The dynamic row stays visible only when showDynamicStore is non-null and not
				// "0"; this check overrides the VISIBLE set just above.
				if (activity.showDynamicStore == null
						|| activity.showDynamicStore.equals("0")) {
					activity.dynamicLayout.setVisibility(View.GONE);
				} else {
					activity.dynamicLayout.setVisibility(View.VISIBLE);
				}

			} else if (activity.storeStatus.equals("1")) {
				activity.storeStatus = "0";
				activity.switchText
						.setBackgroundResource(R.drawable.ic_switch_off);
				activity.radioLayout.setVisibility(View.GONE);
				activity.dynamicLayout.setVisibility(View.GONE);
			}
			break;

		case 4:
			// Only the field changes here; the radios follow it when code 5 arrives.
			activity.quality = msg.obj.toString();
			break;
		case 5:

			// Values other than "1", "2" and "3" leave every radio as it is.
			if (activity.quality.equals("1")) {
				activity.smoothRadio.setChecked(true);
			} else if (activity.quality
					.equals("2")) {
				activity.sdRadio.setChecked(true);
			} else if (activity.quality
					.equals("3")) {
				activity.hdRadio.setChecked(true);
			}
			break;
		case 6:
			// A null dynamicStore counts as off, so the first success sets it to "1".
			if (activity.dynamicStore == null
					|| activity.dynamicStore.equals("0")) {
				activity.dynamicStore = "1";
				activity.dynamicSwitchText
						.setBackgroundResource(R.drawable.ic_switch_on);
			} else {
				activity.dynamicStore = "0";
				activity.dynamicSwitchText
						.setBackgroundResource(R.drawable.ic_switch_off);
			}
			break;
		}
	}
}
