/*
 * Shows or hides the edit popup as the list is dragged vertically. ACTION_DOWN stores the raw Y in
 * pendingCount, and each ACTION_MOVE measures against it.
 */
package com.calrinix.cam;

import android.view.MotionEvent;
import android.view.View;

import com.solrinor.log.Logger;

class ListScrollTouchListener implements View.OnTouchListener {
	final MessageCenterActivity activity;

	ListScrollTouchListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			activity.pendingCount = y;
			Logger.log(activity.TAG, "y->" + y);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Moving down more than 5 px hides the popup and up more than 5 px shows it; for
			// example, Y 400 to 410 hides it.
			int differY = y - activity.pendingCount;
			if (differY > 5) {
				activity.dismissEditPopup();
			} else if (differY < -5) {
				activity.showEditPopup();
			}
			break;
		}
		}
		return false;
	}
}
