package com.calrinix.cam;

import com.solrinor.popupmenu.PopupMenu;

import java.util.Map;

/**
 * The row menu of the device list: item 0 opens the device settings, item 1 asks for the password
 * to delete the device.
 */
class DeviceMenuItemListener implements PopupMenu.OnItemClickListener {
	private final DeviceListActivity activity;
	private final Map<String, ?> item;
	private final int position;

	DeviceMenuItemListener(DeviceListActivity activity, Map<String, ?> item, int position) {
		this.activity = activity;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onItemClick(PopupMenu menu, int pos, int actionId) {
		if (actionId == 0) {
			activity.openDeviceInfo(item, position);
		} else {
			activity.showDeletePassDialog(item, position);
		}
	}
}
