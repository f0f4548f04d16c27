/*
 * Allows a pull-down only when PullRefreshHeader.canPullDown permits it. When a refresh begins, it
 * posts a RefreshRunnable to run 200 ms later through the frame.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.activity.view.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    /**
     * Package-visible so RefreshRunnable can reach the activity.
     */
    final DeviceListActivity activity;

    PullRefreshHandler(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PullRefreshHeader.canPullDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        frame.postDelayed(new RefreshRunnable(this), 200);
    }
}
