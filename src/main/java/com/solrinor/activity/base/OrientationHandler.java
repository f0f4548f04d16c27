/*
 * Maps device angles sent as message 888, with degrees in arg1, to a requested screen orientation
 * for the activity, using 90-degree sectors. Other message codes only reach the base handler.
 */
package com.solrinor.activity.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

import com.solrinor.log.Logger;

public class OrientationHandler extends Handler{
	private String TAG = OrientationHandler.class.getSimpleName();
	private Activity activity;
	public OrientationHandler(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 888) {
			int orientation = msg.arg1;
			Logger.log(TAG, "orientation->" + orientation);
			// Example: 100 gives reverse landscape and 200 gives reverse portrait. The exact
			// values 0, 45, 135, 225 and 315, any value of 360 or more, and negatives match no
			// range, so the orientation is left unchanged.
			if (orientation > 45 && orientation < 135) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else if (orientation > 135 && orientation < 225) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			} else if (orientation > 225 && orientation < 315) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if ((orientation > 315 && orientation < 360)|| (orientation > 0 && orientation < 45)) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		super.handleMessage(msg);
	}
}
