/*
 * Delivers push messages sent with what 0 to PushReceiver.processPushMessage on the looper this
 * handler was created on.
 */
package com.solrinor.receiver;

import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.push.notification.CPushMessage;

/**
 * 处理消息的handler
 */
class PushHandler extends Handler {
    final PushReceiver receiver;

    PushHandler(PushReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A bad cast or processing failure is only printed, so it never escapes
                // handleMessage.
                try {
                    CPushMessage cpMsg = (CPushMessage) msg.obj;
                    receiver.processPushMessage(cpMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
