/*
 * Connects the pull-to-refresh layout on MulGatewayActivity to reloading the gateway list.
 */
package com.calrinix.cam;

import android.view.View;

import com.solrinor.activity.view.PullRefreshHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class GatewayRefreshHandler implements PtrHandler {
    final MulGatewayActivity activity;
    GatewayRefreshHandler(MulGatewayActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh may start only when PullRefreshHeader reports that the content can be pulled
        // down.
        return PullRefreshHeader.canContentPullDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // The reload is posted on the frame 200 ms later through GatewayRefreshTask.
        frame.postDelayed(new GatewayRefreshTask(this), 200);
    }
}
