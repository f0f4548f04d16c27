/*
 * Advances bind progress by one per timer tick; only the tick that lands exactly on 100 posts code
 * 16, which resets the bind state.
 */
package com.calrinix.cam;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	ProgressTimerTask(TerminalSetActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.bindProgress++;
		activity.bindProgressBar.setProgress(activity.bindProgress);
		if (activity.bindProgress == 100) {
			activity.handler.sendEmptyMessage(16);
		}
	}

	final TerminalSetActivity activity;
}
