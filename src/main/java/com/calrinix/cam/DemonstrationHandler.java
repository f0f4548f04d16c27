/*
 * Turns codes posted by the device list loaders into screen updates on DemonstrationActivity. -1
 * (no reply) and 1 (non-OK reply) stop the refresh spinner and show an alert. 0 rebuilds the list
 * and restores the saved scroll spot, and 5 only redraws the adapter. 6 saves the scroll spot,
 * reloads, and posts itself again after 30 seconds. 7 clears the back-pressed flag, 8 dismisses
 * the loading dialog, and 19 resets the alert views. Codes -1, 0 and 1 also clear the initialized
 * flag that the load task sets.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class DemonstrationHandler extends Handler {
    final DemonstrationActivity activity;

    DemonstrationHandler(DemonstrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case -1:
                // The retry button comes back and the spinner hides, so the user can start another
                // load after a failed one.
                this.activity.initialized = false;
                if(DemonstrationActivity.loadingDialog != null) {
                    DemonstrationActivity.loadingDialog.dismiss();
                }

                this.activity.rightButton.setVisibility(View.VISIBLE);
                this.activity.refreshProgress.setVisibility(View.GONE);
                String anomalyText = this.activity.getResources().getString(R.string.normal_network_anomalies);
                this.activity.showAlert(anomalyText, R.drawable.error, 2000L, 8);
                break;
            case 0:
                this.activity.initialized = false;
                // The list is rebuilt and bound before notifyDataSetChanged, so the adapter
                // redraws with the new items.
                this.activity.buildDeviceList();
                this.activity.bindListView();
                DemonstrationActivity.deviceAdapter.notifyDataSetChanged();
                this.activity.rightButton.setVisibility(View.VISIBLE);
                this.activity.refreshProgress.setVisibility(View.GONE);
                // The dialog is dismissed only if it is still showing and the activity isn't
                // finishing, because dismissing a dialog whose window is gone can throw.
                if(DemonstrationActivity.loadingDialog != null && DemonstrationActivity.loadingDialog.isShowing() && !this.activity.isFinishing()) {
                    DemonstrationActivity.loadingDialog.dismiss();
                }

                // itemIndex and itemTop come from case 6 or a device click. setSelectionFromTop
                // puts that row back at the same pixel offset, and any error is logged and
                // ignored.
                try {
                    ListView listView = DemonstrationActivity.deviceListView;
                    int index = this.activity.itemIndex;
                    int top = this.activity.itemTop;
                    listView.setSelectionFromTop(index, top);
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            case 1:
                this.activity.rightButton.setVisibility(View.VISIBLE);
                this.activity.refreshProgress.setVisibility(View.GONE);
                this.activity.initialized = false;
                if(DemonstrationActivity.loadingDialog != null) {
                    DemonstrationActivity.loadingDialog.dismiss();
                }

                String errorText = this.activity.getResources().getString(R.string.normal_network_error);
                this.activity.showAlert(errorText, R.drawable.error, 2000L, 8);
                break;
            case 5:
                DemonstrationActivity.deviceAdapter.notifyDataSetChanged();
                break;
            case 6:
                // Remember the scroll position, reload, and schedule the next refresh
                if(DemonstrationActivity.deviceListView != null) {
                    ListView listView = DemonstrationActivity.deviceListView;
                    this.activity.itemIndex = listView.getFirstVisiblePosition();
                    View firstChild = DemonstrationActivity.deviceListView.getChildAt(0);
                    // If no row is laid out yet, an offset of 0 is saved.
                    this.activity.itemTop = firstChild != null ? firstChild.getTop() : 0;
                }

                Thread loadThread = new Thread(this.activity.loadRunnable);
                loadThread.start();
                // Re-posting 6 with a 30000 ms delay keeps the reload repeating until that message
                // is removed from the handler.
                this.activity.handler.sendEmptyMessageDelayed(6, 30000L);
                break;
            case 7:
                DemonstrationActivity.backPressed = false;
                break;
            case 8:
                if(DemonstrationActivity.loadingDialog != null) {
                    DemonstrationActivity.loadingDialog.dismiss();
                }
                break;
            case 19:
                this.activity.alertLayout.setVisibility(View.GONE);
                this.activity.alertImage.setVisibility(View.VISIBLE);
                this.activity.alertProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
