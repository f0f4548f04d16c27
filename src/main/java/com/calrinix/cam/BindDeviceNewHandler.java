/*
 * Drives the new-style bind screen from its UI handler. It runs a progress tick, a four-frame
 * Wi-Fi animation, retries of the voice, QR and smart-link bind checks, the result codes those
 * checks post, voice-playback progress, and an intro animation that ends by showing the send
 * controls. Most codes reschedule themselves or a sibling through activity.uiHandler, so the
 * screen advances as a chain of delayed messages. When progress reaches 100, the tick and
 * animation messages are removed, pairing is stopped and the retry UI appears.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.goscam.smartconn.SmartConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.solrinor.util.AppConfig;
import com.solrinor.util.AppManager;

import java.util.Timer;

/**
 * The Class BindDeviceNewHandler.
 */
class BindDeviceNewHandler extends Handler
{
	// 侦听<code>BindDeviceNewActivity</code>
	final BindDeviceNewActivity activity;

	/**
	 * 创建一个新的<code>BindDeviceNewHandler</code>实例
	 *
	 * @param listener 侦听<code>BindDeviceNewActivity</code>
	 */
	BindDeviceNewHandler(BindDeviceNewActivity listener)
	{
		activity = listener;
	}
	
	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case -5:
			// Each -5 tick adds one, so a full bar takes 100 ticks: about 180 s for type "y1" at
			// 1800 ms each, and about 60 s for other types at 600 ms.
			if (activity.progressValue < 100)
			{
				ProgressBar progressBar = activity.progressBar;
				progressBar.setProgress(activity.progressValue++);
				if (activity.deviceType.equals("y1"))
				{
					activity.uiHandler.sendEmptyMessageDelayed(-5, 1800);
				}
				else
				{
					activity.uiHandler.sendEmptyMessageDelayed(-5, 600);
				}
			}
			else
			{
				// Removing codes 1 to 4 and -5 breaks both self-rescheduling loops; otherwise the
				// Wi-Fi frames would keep cycling over the failure image.
				activity.uiHandler.removeMessages(1);
				activity.uiHandler.removeMessages(2);
				activity.uiHandler.removeMessages(3);
				activity.uiHandler.removeMessages(4);
				activity.uiHandler.removeMessages(-5);

				// y1 devices pair through SmartConnection and also set deviceListPaused; other
				// types stop smartLink only if it was created.
				if (activity.deviceType.equals("y1"))
				{
					SmartConnection.api.stop();
					activity.deviceListPaused = true;
				}
				else if (activity.smartLink != null)
				{
					activity.smartLink.stopSmartLink();
				}
				activity.stopSmartLinkThread();
				activity.wifiImg.setImageResource(R.drawable.failure_wifi_blank);
				activity.progressBar.setVisibility(View.GONE);
				activity.failTxt.setVisibility(View.VISIBLE);
				activity.retryBtn.setVisibility(View.VISIBLE);
			}
			break;			
		// Codes 1 to 4 form a loop in which each shows one frame and posts the next after 500 ms,
		// and 4 goes back to 1, so one full cycle takes 2 s.
		case 1:
			activity.wifiImg.setImageResource(R.drawable.connect_wifi1_blank);
			activity.uiHandler.sendEmptyMessageDelayed(2, 500);
			break;
		case 2:
			activity.wifiImg.setImageResource(R.drawable.connect_wifi2_blank);
			activity.uiHandler.sendEmptyMessageDelayed(3, 500);
			break;
		case 3:
			activity.wifiImg.setImageResource(R.drawable.connect_wifi3_blank);
			activity.uiHandler.sendEmptyMessageDelayed(4, 500);
			break;
		case 4:
			activity.wifiImg.setImageResource(R.drawable.connect_wifi4_blank);
			activity.uiHandler.sendEmptyMessageDelayed(1, 500);
			break;
		case R.id.BINDSMARTLINK_WAIT:
			activity.startSmartLinkThread();
			break;
		case R.id.BINDVOICE_WAIT:
			activity.startVoiceBindThread();
			break;
		case R.id.BIND_WAIT:
			activity.startQrThread();
			break;
		// Codes -1, -2 and -3 each show a toast and restart a different check after 3 s: voice, QR
		// and smart link. Because BindVoiceChecker already delays its -1 by 6 s, a failed voice
		// check runs again about 9 s after it ends.
		case -1:
			Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			activity.uiHandler.sendEmptyMessageDelayed(R.id.BINDVOICE_WAIT, 3000);
			break;
		case -2:
			Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			activity.uiHandler.sendEmptyMessageDelayed(R.id.BIND_WAIT, 3000);
			break;
		case -3:
			Toast.makeText(activity.context, R.string.normal_network_anomalies, Toast.LENGTH_SHORT).show();
			activity.uiHandler.sendEmptyMessageDelayed(R.id.BINDSMARTLINK_WAIT, 3000);
			break;
		// Hands off to BindDeviceActivity with bindMode as a string and the device type; this
		// screen is not finished here.
		case R.id.BIND_OK:
			Intent intent = new Intent();
			intent.setClass(activity.context, BindDeviceActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("bindMode", activity.bindMode + "");
			bundle.putString("type", activity.deviceType);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		case R.id.BIND_BINDED:
			activity.showBindedDialog();
			break;
		// REPEAT: the camera is already on this account, so the list is refreshed and the flow
		// closes. OUTMAX and FAIL end the check with a toast; the user may send again.
		case R.id.BIND_REPEAT:
			AppConfig.needRefresh = true;
			Toast.makeText(activity.context, R.string.bind_device_repeat, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishAll();
			break;
		case R.id.BIND_OUTMAX:
			Toast.makeText(activity.context, R.string.bind_device_outmax, Toast.LENGTH_SHORT).show();
			break;
		case R.id.BIND_FAIL:
			Toast.makeText(activity.context, R.string.normal_network_error, Toast.LENGTH_SHORT).show();
			break;
		case R.id.PLAYVOICE_PROGRESS:
			// arg2 holds the total play time, and dividing it by 100 gives the ProgressTask
			// period, e.g. 5000 gives a period of 50, so about 100 ticks span the sound. Any
			// earlier task is cancelled before the new one is created.
			int totalTime = msg.arg2;
			if (totalTime > 0)
			{
				activity.stateCode = totalTime / 100;
				activity.progressTimer = new Timer();
				if (activity.progressTask != null)
				{
					activity.progressTask.cancel();
				}
				activity.progressTask = activity.new ProgressTask();
				activity.progressTimer.schedule(activity.progressTask, 0, activity.stateCode);
			}
			break;
		case R.id.PLAYVOICE_PROGRESS_START:
			int currentTime = msg.arg1;
			activity.progressRing.setProgress(currentTime);
			break;
		// Once playback stops, the timer is cancelled and purged, and the voice check starts only
		// if voiceBindThread is null, so a check that is already running is not started a second
		// time.
		case R.id.PLAYVOICE_PROGRESS_STOP:
			activity.voicePlaying = false;
			activity.queryTxt.setVisibility(View.VISIBLE);
			if (activity.progressTimer != null)
			{
				activity.progressTimer.cancel();
				activity.progressTimer.purge();
			}
			activity.resetVoiceState();
			if (activity.voiceBindThread == null)
			{
				activity.startVoiceBindThread();
			}
			break;
		// The intro chain slides in the device image, then the phone image 1 s later, and 6 s
		// after that BIND_SHOW_BUTTON hides both and fades in the tip and controls.
		case R.id.BIND_START_ANIMATION_01:
			activity.deviceImg.setVisibility(View.VISIBLE);
			activity.deviceImg.startAnimation(activity.slideRightIn);
			activity.uiHandler.sendEmptyMessageDelayed(R.id.BIND_START_ANIMATION_02, 1000);
			break;
		case R.id.BIND_START_ANIMATION_02:
			activity.phoneImg.setVisibility(View.VISIBLE);
			activity.phoneImg.startAnimation(activity.slideLeftIn);
			activity.uiHandler.sendEmptyMessageDelayed(R.id.BIND_SHOW_BUTTON, 6000);
			break;
		case R.id.BIND_SHOW_BUTTON:
			// The prompt sound plays only when the network type is not "solrinor_Network".
			if (!AppConfig.getNetworkType(activity.context).equals("solrinor_Network"))
			{
				activity.voicePlayer = MediaPlayer.create(activity.context, R.raw.audio_send_sound_wave);
				activity.voicePlayer.start();
			}
			activity.phoneImg.clearAnimation();
			activity.deviceImg.clearAnimation();
			activity.phoneImg.setVisibility(View.GONE);
			activity.deviceImg.setVisibility(View.GONE);

			activity.bindTipTxt.setText(Html.fromHtml(activity.getString(R.string.bind_device_send_voice_connect_wifi)));
			activity.bindTipTxt.startAnimation(activity.fadeIn);

			activity.frameLayout.setVisibility(View.VISIBLE);
			activity.frameLayout.startAnimation(activity.fadeIn);
			// Only types z1 and g1 get the switch-voice layout.
			if (activity.deviceType.equals("z1") || activity.deviceType.equals("g1"))
			{
				activity.switchVoiceLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}
}
