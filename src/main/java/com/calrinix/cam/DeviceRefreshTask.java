/*
 * Runnable posted by DeviceRefreshHandler that calls the device activity's loadData when it fires.
 */
package com.calrinix.cam;

class DeviceRefreshTask implements Runnable {

    final DeviceRefreshHandler parent;

    DeviceRefreshTask(DeviceRefreshHandler parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.loadData();
    }
}
