/*
 * A Runnable that shows a fixed short toast through the bind activity's base context;
 * Toast.makeText needs a thread with a Looper, such as the main thread.
 */
package com.calrinix.cam;

import android.widget.Toast;

class WifiTimeoutToastTask implements Runnable {
    WifiTimeoutToastTask(final BindDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.getBaseContext(),
                "\ufffd\ufffd\ufffd\ufffdWiFi\ufffd\ufffd\u02b1, \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
                Toast.LENGTH_SHORT).show();
    }

    final BindDeviceNewActivity activity;
}
