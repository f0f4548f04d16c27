/*
 * Positive-button handler for the delete-device dialog. It first stores the row's serial in
 * adapter.deleteSerial, which the delete task reads, then removes the row, refreshes the list and
 * starts the task on a new thread.
 */
package com.solrinor.activity.base;

import android.content.DialogInterface;

import java.util.Map;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeviceListAdapter adapter;

	/** 要删除的设备在列表中的位置 */
	private final int position;

	ConfirmDeleteListener(DeviceListAdapter deviceListAdapter,
			int position2) {
		this.adapter = deviceListAdapter;
		this.position = position2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.deleteSerial = ((Map)adapter.items.get(position)).get("seriaNumber")
				.toString();
		adapter.items.remove(position);
		adapter.notifyDataSetChanged();
		 new Thread(adapter.deleteTask).start();
	}
}
