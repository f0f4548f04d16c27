/*
 * Click handler that closes the gateway device screen's confirmation dialog and does nothing else.
 */
package com.calrinix.cam;

import android.view.View;

/**
 * 关闭弹框的按钮监听
 */
class GatewayDeviceDismissListener implements View.OnClickListener {
    
    final MulGatewayDeviceActivity activity;
    
    GatewayDeviceDismissListener(MulGatewayDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
