package com.solrinor.activity.base;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

/**
 * Turns accelerometer readings into the device's rotation angle in degrees (0 upright, growing
 * clockwise) and posts it to the handler as what 888 with the angle in arg1. Readings taken while
 * the phone lies nearly flat carry no rotation and are skipped.
 */
public class GravitySensorListener implements SensorEventListener {

	private static final int MSG_ORIENTATION = 888;

	private final Handler handler;

	public GravitySensorListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values == null || event.values.length < 3) {
			return;
		}
		float x = -event.values[0];
		float y = -event.values[1];
		float z = -event.values[2];
		// Gravity in the screen plane must be at least half of the part along the screen normal.
		if ((x * x + y * y) * 4 < z * z) {
			return;
		}
		int angle = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
		while (angle >= 360) {
			angle -= 360;
		}
		while (angle < 0) {
			angle += 360;
		}
		if (handler != null) {
			Message msg = handler.obtainMessage(MSG_ORIENTATION);
			msg.arg1 = angle;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
