/*
 * Applies gateway-list results and request status codes to MulGatewayActivity on the UI thread.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class GatewayListHandler extends Handler {
    final MulGatewayActivity activity;
    GatewayListHandler(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        // The progress dialog and refresh animation are stopped for every message before the
        // switch.
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.refreshLayout != null) {
            activity.refreshLayout.refreshComplete();
        }

        // 1 and 5 show the same network error toast; codes not listed, such as -1, get only the
        // cleanup above.
        switch (msg.what) {
            case 1:
                Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // 2 starts a fresh list load, but only if a list has already been fetched once.
                if (activity.gatewayInfoList != null) {
                    activity.loadGatewayList();
                }
                break;
            case 3:
                Toast.makeText(activity.context, R.string.gateway_nodev, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(activity.context, R.string.login_pass_error, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;

            // 0 follows a successful load: a null or empty list shows only the add button,
            // otherwise the list is shown and refreshed.
            case 0://加载列表
                if (activity.gatewayInfoList == null || activity.gatewayInfoList.size() == 0) {
                    activity.addButton.setVisibility(View.VISIBLE);
                    activity.gatewayListView.setVisibility(View.GONE);
                } else {
                    activity.addButton.setVisibility(View.GONE);
                    activity.gatewayListView.setVisibility(View.VISIBLE);
                    activity.refreshGatewayList();
                }
                break;
            // 7 only resets exitPending.
            case 7:
                activity.exitPending = false;
                break;
        }
    }
}
