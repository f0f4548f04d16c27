/*
 * Idle callback that runs once the main queue is idle and resizes the edit popup if it exists. It
 * stretches the popup to the full screen width and places it at x 0, with y equal to the root
 * view's height and a wrap-content height. Returning false removes the callback after this single
 * run.
 */
package com.calrinix.cam;

import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.view.WindowManager;

class PopupResizeIdleHandler implements MessageQueue.IdleHandler {
	final MessageCenterActivity activity;

	PopupResizeIdleHandler(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean queueIdle() {
		if (activity.editPopup != null) {
			// 获取屏幕高和宽
			DisplayMetrics outMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			int screenWidth = outMetrics.widthPixels;
			int screenHeight = outMetrics.heightPixels;
			activity.editPopup
					.update(0, activity.rootView.getHeight(), screenWidth,
							WindowManager.LayoutParams.WRAP_CONTENT);
			activity.editPopup.setWidth(screenWidth);
			activity.editPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		}
		return false;
	}
}
