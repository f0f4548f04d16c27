package com.calrinix.cam;

import android.os.Message;

/**
 * 初始化设备 倒计时: 60 s before another code may be asked for; 5 each second (arg1 = seconds
 * left), then 6.
 */
class InitDeviceCountdownTask implements Runnable {
	final InitDeviceActivity activity;

	InitDeviceCountdownTask(InitDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			for (int left = 60; left > 0; left--) {
				Message msg = activity.messageHandler.obtainMessage(5, left, 0);
				activity.messageHandler.sendMessage(msg);
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			// ends early
		}
		activity.messageHandler.sendEmptyMessage(6);
	}
}
