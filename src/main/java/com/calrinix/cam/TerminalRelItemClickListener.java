/*
 * Toggles the link state of the tapped row. A flag of "0" starts linking and any other value
 * starts unlinking; either call gets the row's serial, its position and its stored terminal index.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class TerminalRelItemClickListener implements AdapterView.OnItemClickListener {

	TerminalRelItemClickListener(TerminalRelActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		String rel = ((Map) activity.rows.get(position)).get("isaomrel").toString(); // 关联状态
		String sn = ((Map) activity.rows.get(position)).get("sn").toString();
		// The row's "position" entry must hold an integer string, or parseInt throws.
		int index = Integer.parseInt(((Map) activity.rows.get(position))
				.get("position").toString());
		if (rel.equals("0")) {
			activity.startRelation(sn, position, index);
		} else {
			activity.startUnrelation(sn, position, index);
		}
	}

	final TerminalRelActivity activity;
}
