/*
 * A handler for the smart-link activity whose switch has no cases, so every message ends after the
 * base Handler call with no effect.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class DefaultMessageHandler extends Handler {
    DefaultMessageHandler(final BindSmartLinkActivity_2 activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
        }
    }

    final BindSmartLinkActivity_2 activity;
}
