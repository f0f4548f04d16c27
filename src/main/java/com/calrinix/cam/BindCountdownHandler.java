/*
 * Runs on the bind activity's message queue and drives its waiting screen: a blinking device
 * image, a once-per-second countdown, the start of the simple-config step, and the bind results.
 * The bind-result codes it handles (-1, BINDVOICE_WAIT, BIND_OK, BIND_BINDED, BIND_REPEAT,
 * BIND_OUTMAX, BIND_FAIL) match the ones BindSmartLinkTask posts. Each looping case re-posts its
 * next code to the activity's messageHandler, and a blink loop never stops by itself.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

// (Handler handling the countdown updates and triggering the simple-config worker)
class BindCountdownHandler extends Handler {
    BindCountdownHandler(BindSmartLinkActivity_2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        int what = message.what;
        super.handleMessage(message);
        switch (what) {
            // Cases 0-7 alternate between the off and on images every 500 ms
            case 0:
                // Each even/odd pair loops only within itself (0 and 1, 2 and 3, 4 and 5, 6 and
                // 7), so the first code sent picks the image set, and one full off-on cycle takes
                // 1 s.
                this.activity.deviceImage.setImageResource(R.drawable.i1_off);
                this.activity.messageHandler.sendEmptyMessageDelayed(1, 500L);
                break;
            case 1:
                this.activity.deviceImage.setImageResource(R.drawable.i1_on);
                this.activity.messageHandler.sendEmptyMessageDelayed(0, 500L);
                break;
            case 2:
                this.activity.deviceImage.setImageResource(R.drawable.i2_off);
                this.activity.messageHandler.sendEmptyMessageDelayed(3, 500L);
                break;
            case 3:
                this.activity.deviceImage.setImageResource(R.drawable.i2_on);
                this.activity.messageHandler.sendEmptyMessageDelayed(2, 500L);
                break;
            case 4:
                this.activity.deviceImage.setImageResource(R.drawable.q1_off);
                this.activity.messageHandler.sendEmptyMessageDelayed(5, 500L);
                break;
            case 5:
                this.activity.deviceImage.setImageResource(R.drawable.q1_on);
                this.activity.messageHandler.sendEmptyMessageDelayed(4, 500L);
                break;
            case 6:
                this.activity.deviceImage.setImageResource(R.drawable.q2_off);
                this.activity.messageHandler.sendEmptyMessageDelayed(7, 500L);
                break;
            case 7:
                this.activity.deviceImage.setImageResource(R.drawable.q2_on);
                this.activity.messageHandler.sendEmptyMessageDelayed(6, 500L);
                break;
            case 10:
                // The first argument comes from buildKeyWithoutPassword, and the password is
                // passed separately as netPassword.
                this.activity.startSimpleConfig(this.activity.buildKeyWithoutPassword(),
                        this.activity.netPassword);
                break;
            case 11:
                // The post-decrement shows the current value and then lowers it: starting at 3,
                // the text reads 3, 2, 1, 0 one second apart, and the next tick finds -1 and takes
                // the failure branch.
                if (this.activity.countdownSeconds >= 0) {
                    this.activity.countdownText.setText(String.valueOf(this.activity.countdownSeconds--));
                    this.activity.messageHandler.sendEmptyMessageDelayed(11, 1000L);
                } else {
                    // When time is up, the countdown and first tip are hidden, the failure tip and
                    // retry button are shown, and simpleConfig is stopped; no further tick is
                    // posted.
                    this.activity.tipOneText.setVisibility(View.GONE);
                    this.activity.countdownText.setVisibility(View.GONE);
                    this.activity.tipTwoText.setText(R.string.bind_smart_bind_fial_tip);
                    this.activity.tipTwoText.setVisibility(View.VISIBLE);
                    this.activity.retryButton.setVisibility(View.VISIBLE);
                    this.activity.simpleConfig.stop();
                }
                break;
            case R.id.BINDVOICE_WAIT:
                // startWorker is called on every BINDVOICE_WAIT, so each WAIT reply or delayed
                // retry leads to a new call.
                this.activity.startWorker();
                break;
            case R.id.BIND_OK:
                // A successful bind opens BindDeviceActivity, passing the activity's type and
                // bindMode "2" as extras.
                Intent i = new Intent();
                i.setClass(this.activity.context, BindDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", this.activity.type);
                bundle.putString("bindMode", "2");
                i.putExtras(bundle);
                this.activity.startActivity(i);
                break;
            // No reply polls again 3 s later; the other results end the poll with a toast.
            case -1:
                this.activity.messageHandler.sendEmptyMessageDelayed(R.id.BINDVOICE_WAIT, 3000L);
                break;
            case R.id.BIND_BINDED:
                // The toast shows the admin number read back from userInfo, which
                // BindSmartLinkTask stores before it posts BIND_BINDED.
                Toast.makeText(this.activity.context, this.activity.getString(R.string.bind_binded_camera,
                        this.activity.userInfo.getAdminPhoneNumber()), Toast.LENGTH_SHORT).show();
                break;
            case R.id.BIND_REPEAT:
                Toast.makeText(this.activity.context, R.string.bind_device_repeat, Toast.LENGTH_SHORT).show();
                break;
            case R.id.BIND_OUTMAX:
                Toast.makeText(this.activity.context, R.string.bind_device_outmax, Toast.LENGTH_SHORT).show();
                break;
            case R.id.BIND_FAIL:
                Toast.makeText(this.activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    final BindSmartLinkActivity_2 activity;
}
