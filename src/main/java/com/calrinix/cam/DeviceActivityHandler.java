/*
 * Applies terminal-list results to MulGatewayDeviceActivity on the UI thread.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DeviceActivityHandler extends Handler {

    final MulGatewayDeviceActivity activity;

    DeviceActivityHandler(MulGatewayDeviceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // The loading dialog and the pull-to-refresh animation are stopped for every message,
        // whatever its code.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (activity.refreshLayout != null) {
            activity.refreshLayout.refreshComplete();
        }
        // 0 redraws the list, 1 shows a network error and 2 a no-device toast; any other code,
        // such as -1, gets only the cleanup above.
        switch (msg.what) {
            case 1:
                Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(activity.context, R.string.gateway_nodev, Toast.LENGTH_SHORT).show();
                break;
            case 0://加载列表
                activity.refreshList();
                break;
        }
    }
}
