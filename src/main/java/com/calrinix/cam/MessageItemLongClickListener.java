/*
 * Long-pressing any alarm row vibrates for 100 ms, switches the alarm adapter into delete mode and
 * redraws the list; the row position is not used. Returning true consumes the press.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MessageCenterActivity activity;

	MessageItemLongClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int id, long arg3) {
		activity.vibrator.vibrate(100);
		activity.alarmAdapter.showDelete = true;
		activity.alarmAdapter.notifyDataSetChanged();
		return true;
	}
}
