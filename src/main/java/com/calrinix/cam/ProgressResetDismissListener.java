/*
 * When the bind progress dialog closes, puts the bind state back to its start: progress 0, the
 * start label, and no running timers.
 */
package com.calrinix.cam;

import android.content.DialogInterface;

class ProgressResetDismissListener implements DialogInterface.OnDismissListener {

	ProgressResetDismissListener(TerminalSetActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		activity.bindProgress = 0;
		activity.bindProgressBar.setProgress(activity.bindProgress);
		activity.startBindText.setText(R.string.terminal_bind_start);
		if (activity.pollTimer != null) {
			// Each timer is cancelled and then nulled, so later null checks see it as stopped.
			activity.pollTimer.cancel();
			activity.pollTimer = null;
		}
		if (activity.timeoutTimer != null) {
			activity.timeoutTimer.cancel();
			activity.timeoutTimer = null;
		}
	}

	final TerminalSetActivity activity;
}
