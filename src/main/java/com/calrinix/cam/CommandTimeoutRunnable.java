package com.calrinix.cam;

/**
 * Posted when a switch command gets no answer in time: message 5 clears commandBusy and, when the
 * device shows offline, flips the pending switch back.
 */
class CommandTimeoutRunnable implements Runnable {
    private final DeviceInfoActivity_2 activity;

    CommandTimeoutRunnable(DeviceInfoActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uiHandler.sendEmptyMessage(5);
    }
}
