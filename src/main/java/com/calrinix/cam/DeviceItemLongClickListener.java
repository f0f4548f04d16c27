/*
 * Decides whether a long press on a row of MulGatewayDeviceActivity's list is consumed.
 */
package com.calrinix.cam;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MulGatewayDeviceActivity activity;
    DeviceItemLongClickListener(MulGatewayDeviceActivity activity) {
        this.activity = activity;
    }

	@Override
    public boolean onItemLongClick(
    		final AdapterView<?> arg0,
    		final View view,
    		int position,
    		final long id) {
		// The first and last rows return false, leaving the press unconsumed; every row between
		// returns true, e.g. with 5 items only positions 1 to 3.
		if (position != 0
				&& position != activity.items.size() - 1) {

			String sn = ((Map) activity.items.get(position)).get("sn").toString();
			return true;
		} else {
			return false;
		}
	}
}
