/*
 * Makes a click on the attached view act like the back key on MulGatewayDeviceActivity.
 */
package com.calrinix.cam;

import android.view.View;

class MulGatewayDeviceBackClickListener implements View.OnClickListener {
    final MulGatewayDeviceActivity activity;
    MulGatewayDeviceBackClickListener(MulGatewayDeviceActivity activity) {
        this.activity = activity;
    }
	@Override
    public void onClick(View v) {
		activity.onBackPressed();
	}
}
