/*
 * On each timer tick, asks the activity for terminal status, reading code and serialNumber afresh
 * every time.
 */
package com.calrinix.cam;

import java.util.TimerTask;

class PollTimerTask extends TimerTask {

	PollTimerTask(TerminalSetActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.getTerminalStatus(activity.code, activity.serialNumber);
	}

	final TerminalSetActivity activity;
}
