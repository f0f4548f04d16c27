/*
 * Runnable posted by GatewayRefreshHandler that calls the activity's loadGatewayList when it
 * fires.
 */
package com.calrinix.cam;

class GatewayRefreshTask implements Runnable {
    final GatewayRefreshHandler parent;
    GatewayRefreshTask(GatewayRefreshHandler parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.activity.loadGatewayList();
    }
}
