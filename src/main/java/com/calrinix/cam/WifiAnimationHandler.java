/*
 * Cycles the Wi-Fi image through four frames on the smart-link screen, one every 500 ms, by
 * re-posting the next code to the activity's handler.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class WifiAnimationHandler extends Handler {
    WifiAnimationHandler(final BindSmartLinkActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1:
                this.activity.wifiImg.setImageResource(R.drawable.connect_wifi1_blank);
                this.activity.handler.sendEmptyMessageDelayed(2, 500L);
                break;
            case 2:
                this.activity.wifiImg.setImageResource(R.drawable.connect_wifi2_blank);
                this.activity.handler.sendEmptyMessageDelayed(3, 500L);
                break;
            case 3:
                this.activity.wifiImg.setImageResource(R.drawable.connect_wifi3_blank);
                this.activity.handler.sendEmptyMessageDelayed(4, 500L);
                break;
            case 4:
                this.activity.wifiImg.setImageResource(R.drawable.connect_wifi4_blank);
                // Frame 4 posts 1, which closes the loop: one round of 1, 2, 3, 4 takes 2 s and
                // never stops on its own, and unknown codes are ignored.
                this.activity.handler.sendEmptyMessageDelayed(1, 500L);
                break;
        }
    }

    final BindSmartLinkActivity activity;
}
