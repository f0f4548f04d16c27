/*
 * Performs the same toggle as a row tap, but for a control inside an adapter row. The flag,
 * serial, row and index are fixed when the listener is created, so a click acts on the state the
 * row was bound with.
 */
package com.calrinix.cam;

import android.view.View;

class TerminalRelToggleClickListener implements View.OnClickListener {

	TerminalRelToggleClickListener(TerminalRelActivity.TerminalAdapter owner, String relFlag,
			String sn, int position, int index) {
		this.owner = owner;
		this.relFlag = relFlag;
		this.sn = sn;
		this.position = position;
		this.index = index;
	}

	public void onClick(final View v) {
		if (relFlag.equals("0")) { // 关联
			owner.activity.startRelation(sn, position, index);
		} else {
			owner.activity.startUnrelation(sn, position, index);
		}
	}

	final TerminalRelActivity.TerminalAdapter owner;
	private final String relFlag;
	private final String sn;
	private final int position;
	private final int index;
}
