/*
 * Handles VideoController's messages on the main thread. When the device answers the connect, it
 * sizes the view, stores the stream parameters, and starts video rendering, audio and the link
 * timer. It also starts talk-back senders, switches to the relay server over TCP after a
 * direct-connect timeout, and turns a lost link into a message on the activity's mainHandler. It
 * reads and writes the controller's fields directly; some cases dereference controlSocket and
 * pingTimer.
 */
package com.solrinor.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.mediaAudio.AudioPlayer;
import com.solrinor.mediaVideo.VideoSender;
import com.solrinor.mediaVideo.VideoRenderThread;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.MediaActivity;
import com.calrinix.cam.R;

/**
 * Runs the connection's steps on the main thread: the stream set-up when the device answers the
 * connect, the fallback to the relay, and the loss of the link.
 */
class ControllerHandler extends Handler {
	final VideoController controller;

	ControllerHandler(VideoController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		MediaActivity activity = controller.activity;
		switch (msg.what) {
		case VideoController.MSG_TYPE_3: {
			// 设备回应了connect：按视频参数建立画面和声音
			Bundle data = msg.getData();
			int width = data.getInt("width");
			int height = data.getInt("height");
			activity.videoWidth = width;
			activity.videoHeight = height;
			controller.fitScreen();

			UserInfoBean userInfo = UserInfoBean.getInstance();
			// The sps and pps values arrive as Base64 text in the bundle and are stored as raw
			// bytes.
			userInfo.setSps(Base64.decode(data.getString("sps"), Base64.DEFAULT));
			userInfo.setPps(Base64.decode(data.getString("pps"), Base64.DEFAULT));
			userInfo.setFrame(data.getInt("timeGap"));
			userInfo.setVideoWidth(width);
			userInfo.setVideoHeight(height);

			controller.videoPlayer = new VideoRenderThread(activity, width, height);
			controller.videoPlayer.startRender();

			controller.audioPlayer = AudioPlayer.getInstance();
			controller.audioPlayer.init(data.getString("audioType"), data.getInt("audioSample"),
					data.getInt("audioChannel"));
			// init has just recreated the AudioTrack, so the controller's current listening state
			// is applied to the new player.
			controller.setAudioState(controller.state);

			controller.startControlTimer();

			// 回放时时间显示从录像的开始时间算起
			if (data.getBoolean("video-playback")) {
				activity.videoStatusValue = data.getString("playback-initTime");
				activity.playbackGap = data.getInt("playbackGap");
			}
			activity.mainHandler.sendEmptyMessage(R.id.MEDIA_LOADING);
			break;
		}
		case R.id.INIT_MEIDA_AUDIO:
			// 按住说话：开始采集，通话通道打开后把声音发给设备
			if (controller.videoSender != null) {
				// release clears AudioCapture.capturing, and the new VideoSender's constructor
				// sets it true again. Reversing these two steps would leave capturing false, and
				// the new sender would exit at once.
				controller.videoSender.release();
			}
			controller.videoSender = new VideoSender(controller.controlSocket);
			controller.videoSender.start();
			break;
		case R.id.conn_tranS_success:
			// 已连上设备，等它回应
			activity.mainHandler.sendEmptyMessage(R.id.MEDIA_CONNECT_CAMERA);
			break;
		case R.id.link_timeout_start_zz:
			// 直连或者打洞超时，改用TCP连接中转服务器
			Logger.info(controller.TAG, "直连或者打洞连接超时,连接中转服务器！！！");
			// The relay target goes into AppConfig and linkType becomes 5 before
			// RelayConnectThread starts, and before the activity is told through MEDIA_CONNECT_ZZ.
			AppConfig.useTcp = true;
			AppConfig.aimIp = UserInfoBean.getInstance().getZZ_server_ip();
			AppConfig.aimPort = UserInfoBean.getInstance().getZZ_server_tcp_port();
			AppConfig.linkType = 5;
			activity.mainHandler.sendEmptyMessage(R.id.MEDIA_CONNECT_ZZ);
			new RelayConnectThread(controller).start();
			break;
		case R.id.net_penetrate_start:
			controller.controlSocket.udtTransfer.startConnect();
			break;
		case R.id.net_penetrate_success:
			controller.pingTimer.cancel();
			break;
		case R.id.link_timeout:
			// -10: the link broke or went silent; otherwise the connect failed or the device closed
			Logger.info(controller.TAG, "连接断开！arg1=" + msg.arg1);
			// ControlTimerTask sends arg1 = -10 for a silent link, which reaches mainHandler as
			// -1. Any other arg1 becomes 1.
			activity.mainHandler.sendEmptyMessage(msg.arg1 == -10 ? -1 : 1);
			break;
		default:
			break;
		}
	}
}
