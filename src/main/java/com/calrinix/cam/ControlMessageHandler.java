/*
 * Runs on the live-view activity's message queue and applies results from other threads to its UI:
 * talk and voice state, screenshot results, bitrate changes, lock clearing and device switching.
 * Most cases only change views or activity fields. Code 8 also wakes a thread waiting on
 * TalkState.lock, and CLEAR_LOCK_OK writes to UserInfoBean's shared lock-count map and device
 * list. Codes without a case are ignored.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.mediaAudio.TalkState;

class ControlMessageHandler extends Handler {
    ControlMessageHandler(final ControlActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        switch (message.what) {
            case -1:
                // Codes -1, 16, VIDEOBITRATE_OK and both CLEAR_LOCK results close tipDialog only
                // when it is set, since it may be null.
                if (this.activity.tipDialog != null) {
                    this.activity.tipDialog.dismiss();
                }
                Toast.makeText(this.activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                this.activity.dismissPopups();
                break;
            case 6:
                // Dismiss both popup windows and then reset layout popups
                this.activity.extraPopup.dismiss();
                this.activity.extraPopup2.dismiss();
                this.activity.resetPopups();
                break;
            case 8:
                // Update UI to indicate talk (microphone) is active
                this.activity.talkMicImg.setImageResource(R.drawable.vp_portrait_talk_selected);
                this.activity.landscapeTalkImg.setImageResource(R.drawable.vp_landscape_talk_selected);
                this.activity.landscapeVoiceImg.setImageResource(R.drawable.selector_voice_off_btn);
                this.activity.voiceImg.setImageResource(R.drawable.selector_voice_off_btn);
                this.activity.showProgressMessage(R.string.media_live_can_speak, R.drawable.talk, true);
                // The flag is set before notify, so the woken thread sees talkEnabled true. notify
                // wakes just one waiting thread, and calling it requires holding the lock, as done
                // here.
                TalkState.talkEnabled = true;
                // Notify any waiting threads that condition is satisfied
                synchronized(TalkState.lock) {
                    TalkState.lock.notify();
                }
                break;
            case 9:
                // Re-enable screenshot buttons
                this.activity.landscapeScreenshotImg.setEnabled(true);
                this.activity.screenshotImg.setEnabled(true);
                // ScreenshotTask posts code 9 after a save, and re-enabling both screenshot
                // buttons here lets the user take the next one.
                this.activity.showMessageWithIcon(R.string.media_live_screenshot_succeed, R.drawable.success);
                break;
            case 10:
                this.activity.showMessageWithIcon(R.string.media_live_no_sd_card, R.drawable.error);
                break;
            case 15:
                this.activity.showMessageWithIcon(R.string.media_live_internet_not_stable, R.drawable.info);
                break;
            case 16:
                if (this.activity.tipDialog != null) {
                    this.activity.tipDialog.dismiss();
                }
                break;
            case 18: {
                // Code 18 switches to listen mode: talking is turned off and any queued code 8 is
                // removed from uiHandler, so a pending talk-on message cannot re-enable talking
                // afterwards.
                this.activity.reconnecting = false;
                // Turn talking off
                TalkState.talkEnabled = false;
                // Cancel pending talk messages
                this.activity.uiHandler.removeMessages(8);

                this.activity.showMessageWithIcon(R.string.media_live_open_voice, R.drawable.listen);

                // Mark voice as on (but not talking)
                this.activity.voiceOn = true;
                // networkManager may be null, and then only the voiceOn flag records the change.
                if (this.activity.networkManager != null) {
                    this.activity.networkManager.setAudioState("running");
                }
                this.activity.cancelHideControls();

                this.activity.afterVoiceOpened();
                break;
            }
            case 19:
                this.activity.overlayView.setVisibility(View.GONE);
                break;
            case 63:
                // arg1 carries the new state value for handleStateChange.
                this.activity.handleStateChange(message.arg1);
                break;
            case 100:
                // obj must be non-null, because its toString is the device sid passed to
                // resetForDevice.
                String sid = message.obj.toString();
                this.activity.resetForDevice(sid);
                break;
            case 101:
                this.activity.deviceSwitchAllowed = true;
                this.activity.isBackground = false;
                break;
            case R.id.Device_Not_Available:
                this.activity.deviceNotAvailable = true;
                break;
            case R.id.VIDEOBITRATE_OK: {
                this.activity.bitrateChangeAllowed = true;
                // arg1 picks the label: 1 is HD, 2 SD and 3 smooth. Any other value leaves the
                // labels unchanged, but both are still re-enabled.
                int bitrateObj = message.arg1;
                if (bitrateObj == 1) {
                    this.activity.landscapeBitrateText.setText(R.string.media_live_bitrate_hd);
                    this.activity.bitRateText.setText(R.string.media_live_bitrate_hd);
                } else if (bitrateObj == 2) {
                    this.activity.landscapeBitrateText.setText(R.string.media_live_bitrate_sd);
                    this.activity.bitRateText.setText(R.string.media_live_bitrate_sd);
                } else if (bitrateObj == 3) {
                    this.activity.landscapeBitrateText.setText(R.string.media_live_bitrate_smooth);
                    this.activity.bitRateText.setText(R.string.media_live_bitrate_smooth);
                }
                this.activity.landscapeBitrateText.setEnabled(true);
                this.activity.bitRateText.setEnabled(true);
                if (this.activity.tipDialog != null) {
                    this.activity.tipDialog.dismiss();
                }
                break;
            }
            case R.id.CLEAR_LOCK_OK: {
                if (this.activity.tipDialog != null) {
                    this.activity.tipDialog.dismiss();
                }
                // Clearing the lock resets the error count to 5 and stores it in UserInfoBean's
                // map under this device's sid, so other code reading the map by sid sees the
                // reset.
                this.activity.lockErrorCount = 5;
                UserInfoBean.getInstance().getLockErrorCountMap().put(this.activity.deviceSid, this.activity.lockErrorCount);
                // With maxLockAttempts above 0 the connection flow runs again; at 0 or below, the
                // activity's resources are released instead.
                if (this.activity.maxLockAttempts > 0) {
                    // Replay the connection flow
                    this.activity.supportsOpenGl20();
                    this.activity.checkNetworkAndConnect();
                    this.activity.showMessageWithIcon(R.string.lock_cleared, R.drawable.info);
                } else {
                    this.activity.releaseResources();
                }
                // Clear lock state in device list
                ((DeviceInfoBean) UserInfoBean.getInstance().getDeviceInfoBeanList().get(this.activity.resultItem)).setLockStatus("-1");
                break;
            }
            case R.id.CLEAR_LOCK_ERROR: {
                if (this.activity.tipDialog != null) {
                    this.activity.tipDialog.dismiss();
                }
                Toast.makeText(this.activity.context, R.string.lock_clear_failed, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    final ControlActivity activity;
}
