/*
 * Starts a pull-to-refresh reload of the device list on a new thread, unless loadingFlag shows
 * that a load is already running.
 */
package com.calrinix.cam;

class RefreshRunnable implements Runnable {
    private final PullRefreshHandler pullRefreshHandler;

    RefreshRunnable(PullRefreshHandler pullRefreshHandler) {
        this.pullRefreshHandler = pullRefreshHandler;
    }

    @Override
    public void run() {
        if (!pullRefreshHandler.activity.loadingFlag) {
            // The saved scroll position is reset to the top before the reload.
            pullRefreshHandler.activity.savedItemIndex = 0;
            pullRefreshHandler.activity.savedItemTop = 0;
            pullRefreshHandler.activity.refreshMode = 1; // 表示下拉刷新
            new Thread(pullRefreshHandler.activity.addDeviceRunnable).start();
        }
    }
}
