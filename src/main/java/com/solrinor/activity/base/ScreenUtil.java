/*
 * Reports the display width and height in pixels through the Activity held in the static context
 * field, which callers set before use. When context is null or any step fails, including a context
 * that is not an Activity, it returns 480 for width or 850 for height.
 */
package com.solrinor.activity.base;

import android.app.Activity;
import android.content.Context;
import android.view.Display;

public class ScreenUtil {
	public static Context context;
	private static Display display;// 全局变量

	public static int getScreenWidth() {
		int displayWidth = 480;
		if (context == null) {
			displayWidth = 480;
		} else {
			try {
				display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				displayWidth = display.getWidth();
			} catch (Exception e) {
				displayWidth = 480;
			}
		}
		return displayWidth;
	}

	public static int getScreenHeight() {
		int displayHeight = 850;
		if (context == null) {
			displayHeight = 850;
		} else {
			try {
				display = ((Activity) context).getWindowManager()
						.getDefaultDisplay();
				displayHeight = display.getHeight();
			} catch (Exception e) {
				displayHeight = 850;
			}
		}
		return displayHeight;
	}
}
