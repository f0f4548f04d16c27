/*
 * A handler bound to a caller-given Looper that shows a toast with the message text and elapsed
 * value captured at construction.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class WifiTimeoutHandler extends Handler {
    WifiTimeoutHandler(final BindDeviceNewActivity activity, final Looper looper, final String message, final long elapsed) {
        super(looper);
        this.activity = activity;
        this.message = message;
        this.elapsed = elapsed;
    }

    public void handleMessage(final Message message) {
        // Every message code gives the same toast: %s takes the stored message and %d the stored
        // elapsed long.
        Toast.makeText(this.activity.getBaseContext(),
                String.format("\ufffd\ufffd\ufffd\ufffdWiFi\ufffd\u0279\ufffd(%s): %d", this.message, this.elapsed),
                Toast.LENGTH_SHORT).show();
    }

    final BindDeviceNewActivity activity;
    private final long elapsed;
    private final String message;
}
