/*
 * Shows the results the InitDevice tasks post, on the UI thread. Messages -1 to 4 give toasts, and
 * a successful check (3) also finishes the activity. Messages 5 and 6 drive the countdown on
 * provingButton.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 初始化设备 结果处理
 */
class InitDeviceHandler extends Handler {
	final InitDeviceActivity activity;

	InitDeviceHandler(InitDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -1:
			Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(activity.context, "验证码已发送", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(activity.context, "获取验证码失败", Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(activity.context, "设备初始化成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 4:
			Toast.makeText(activity.context, "验证码错误", Toast.LENGTH_SHORT).show();
			break;
		case 5:
			// arg1 is the number of seconds left, as sent by InitDeviceCountdownTask, so 42 shows
			// as "42s".
			activity.provingButton.setText(msg.arg1 + "s");
			break;
		case 6:
			activity.provingButton.setText("获取验证码");
			activity.provingButton.setEnabled(true);
			break;
		}
	}
}
