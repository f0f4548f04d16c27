/*
 * Manages one camera media session. openConnection creates a TransferTool and a ConnectThread,
 * which picks a connection route from the server's dowhat value, writes the target address into
 * static AppConfig fields and calls start2. A failed route posts handler messages such as
 * link_timeout_start_zz or link_timeout, and the penetration route schedules a follow-up timer
 * task. Once connected, the send methods build type/umac/cmd maps, encode them with PacketCodec
 * and write them to the same controlSocket, while closeControl tears everything down in a fixed
 * order.
 */
package com.solrinor.network;

import android.os.Handler;

import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.mediaAudio.AudioPlayer;
import com.solrinor.mediaVideo.VideoLib;
import com.solrinor.mediaVideo.VideoRenderThread;
import com.solrinor.mediaVideo.VideoSender;
import com.solrinor.util.ByteWriter;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.MediaActivity;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Timer;

public class VideoController {
	public static final int CONTROL_CODE = 0x51;
	final String TAG = VideoController.class.getSimpleName();
	public static final int MSG_TYPE_3 = 3;
	public static final int MSG_TYPE_4 = 4;
	public boolean paused = false;
	public Object lock = new Object();
	public TransferTool controlSocket = null;
	Timer controlTimer = null, pingTimer;
	public VideoRenderThread videoPlayer;
	VideoSender videoSender;
	AudioPlayer audioPlayer;
	MediaActivity activity;
	ByteWriter serverConfig = null;
	private Thread connectThread;
	UserInfoBean userInfo = UserInfoBean.getInstance();

	public VideoController(MediaActivity exemptActivity) {
		this.activity = exemptActivity;
		this.serverConfig = ByteWriter.getInstance();
		this.videoLib = new VideoLib();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Every route passes this handler to start2, and closeControl clears its queued messages.
	 */
	Handler handler = new ControllerHandler(this);

	final void fitScreen() {
		// Scales the video height to the screen width: a 1280x720 video on a 1080-wide screen
		// gives 720 * 0.84375 = 607 after truncation. If that fits the screen height the surface
		// is 1080x607; otherwise the width is derived from the screen height instead.
		int tempheight = (int) (activity.videoHeight * (activity.screenWidth * 1.0f / activity.videoWidth));
		if (tempheight < activity.screenHeight) {// 采用宽度适应屏幕
			activity.surfaceWidth = activity.screenWidth;
			activity.surfaceHeight = tempheight;
			activity.scaleY = 1.0f;
			activity.scaleX = 1.0f;
			Logger.debug(TAG, "宽度适应屏幕！ x_scale==" + activity.scaleX
					+ ",y_scale = " + activity.scaleY);
		} else {// 采用高度适应屏幕
			// For example, a 1280x720 video on a 1920x1000 screen gives 720 * 1.5 = 1080, which
			// exceeds 1000, so the width becomes 1280 * 1000/720 = 1777.
			activity.surfaceWidth = (int) (activity.videoWidth * (activity.screenHeight * 1.0f / activity.videoHeight));
			activity.surfaceHeight = activity.screenHeight;
			activity.scaleY = 1.0f;
			activity.scaleY = 1.0f;
			Logger.debug(TAG, "高度适应屏幕！ x_scale==" + activity.scaleX
					+ ",y_scale = " + activity.scaleY);
		}

		Logger.debug(TAG, "视频宽===" + activity.videoWidth + ",视频高==" + activity.videoHeight);
		Logger.debug(TAG, "放缩后宽===" + activity.surfaceWidth + ",放缩后高==" + activity.surfaceHeight);
	}

	/**
	 * 启动周期性控制任务
	 */

	public void startControlTimer() {
		// Starts only once, first running after 300 ms and then every 5 s; closeControl resets
		// controlTimer to null so a later call can start it again.
		if (controlTimer == null) {
			controlTimer = new Timer();
			controlTimer.schedule(new ControlTimerTask(this), 300,
					5000L);
		}
	}

	/**
	 * 发送命令实时跳转的命令按钮
	 */
	public void sendJump(int position) {
        if(controlSocket != null){
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "control");
            map.put("umac", userInfo.getUMac());
            // The position travels as its decimal string in the point field, e.g. 90 becomes "90".
            map.put("point", position + "");
            map.put("cmd", "jump");
            if (controlSocket != null) {
                controlSocket.send(PacketCodec.encodePacket(map));
            }
        }
	}

	/**
	 * 发送控制命令
	 */
	public void sendControl(String cmd_type) {
		if(controlSocket != null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "control");
			map.put("umac", userInfo.getUMac());
			map.put("cmd", cmd_type);
			controlSocket.send(PacketCodec.encodePacket(map));
		}
	}

	public void sendBitRate(String cmd_type,String bitRate) {
		if(controlSocket != null){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", "control");
			map.put("umac", userInfo.getUMac());
			map.put("bitRate", bitRate);
			map.put("cmd", cmd_type);
			controlSocket.send(PacketCodec.encodePacket(map));
		}
	}
	/**
	 * 重新适配屏幕并刷新画面
	 */
	public void resumeVideo() {

		fitScreen();

		if (null != videoPlayer)
			videoPlayer.refreshSurface();
	}

	/**
	 * 关闭视频相关的所有通道和数据
	 */
	public void closeControl() {

		Logger.info(TAG, "调用了ControlUDPSocket关闭方法========================================");

		Logger.debug(TAG, "开始关闭->control_timer");

		// Timers are cancelled first so no further control or penetration task is scheduled to run
		// while the session closes.
		if (controlTimer != null) {
			controlTimer.cancel();
			controlTimer.purge();
			controlTimer = null;
		}
		if (pingTimer != null) {
			// pingTimer is cancelled but kept; openConnection replaces it, and scheduling on the
			// cancelled one throws the IllegalStateException that connectPenetrate catches.
			pingTimer.cancel();
		}

		Logger.debug(TAG, "关闭完成->control_timer");

		Logger.debug(TAG, "开始关闭->closeVedio");

		try {
			// Exceptions are swallowed so that the connect thread and the queued handler messages
			// are still cleaned up.
			closeVideo();
		} catch (Exception ex) {
		}

		Logger.debug(TAG, "关闭完成->closeVedio");

		if (connectThread != null) {
			connectThread.interrupt();
			connectThread = null;
		}


		// Clears queued messages so that none is handled after the session is closed.
		handler.removeMessages(R.id.INIT_MEIDA_AUDIO);
		handler.removeMessages(MSG_TYPE_3);
		handler.removeMessages(MSG_TYPE_4);
		handler.removeMessages(R.id.link_timeout_start_zz);
		handler.removeMessages(R.id.conn_tranS_success);
		handler.removeMessages(R.id.net_penetrate_start);
		handler.removeMessages(R.id.net_penetrate_success);
		handler.removeMessages(R.id.link_timeout);
	}

	/**
	 * 关闭视频
	 */
	private void closeVideo() {
		Logger.info(TAG,
				"调用了ControlUDPSocket的closeVedio方法========================================");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "control");
		map.put("umac", userInfo.getUMac());
		map.put("cmd", "close");
		// The close command is sent before the socket is closed, since it needs the open channel.
		if (controlSocket != null)
			controlSocket.send(PacketCodec.encodePacket(map));
		Logger.info(TAG, "视频发送关闭信息！");
		if (controlSocket != null) {
			controlSocket.close();
		}
		if (videoSender != null) {
			videoSender.release();
		}

		if (videoPlayer != null) {
			// 停止播放
			videoPlayer.stopRender();
		}
		if (audioPlayer != null)
			audioPlayer.release();
		// videoLib is released without a check; it is created in the constructor.
		videoLib.release();
	}

	/**
	 * 启动视频任务
	 */
	public void startVideo() {
		if (videoPlayer != null) {
			videoPlayer.resumeRender();
		}
	}

	/**
	 * 停止视频
	 */
	public void stopVideo() {
		if (videoPlayer != null) {
			videoPlayer.pauseRender();
		}
	}

	public void startWorker(String cmd_type) {
		Thread worker = new CommandThread(this, cmd_type);
		worker.start();
		try {
			// Waits at most 10 ms, so the command may still be running when this returns.
			worker.join(10);
		} catch (InterruptedException ite) {
			ite.printStackTrace();
		}
	}

	public void changeDirection(String newDir) {
		Logger.info(TAG, "changeDirection=============================");
		new DirectionThread(this, newDir).start();
	}

	VideoLib videoLib;

	/**
	 * 建立通讯
	 */
	public void openConnection(ServerInfoBean serverInfo, boolean isTcp) {
		Logger.info(TAG,
				"调用了ControlUDPSocket的openAudio方法========================================");
		// Each call makes a new TransferTool and pingTimer, cancelling the old pingTimer first.
		this.controlSocket = new TransferTool(activity);
		if (pingTimer != null) {
			pingTimer.cancel();
		}
		pingTimer = new Timer();
		connectThread = new ConnectThread(this, serverInfo, isTcp);
		connectThread.start();
	}

	/**
	 * 用内网端口和内网IP去链接
     */
	final void connectInner(ServerInfoBean serverInfo, boolean isTcp) {
		// The target goes into static AppConfig fields before start2. isTcp picks the TCP or UDP
		// port.
		AppConfig.aimIp = serverInfo.getDevInner();

		Logger.debug(TAG, "ConfigInfo.Aim_ip==" + AppConfig.aimIp);
		AppConfig.useTcp = isTcp;

		if (AppConfig.useTcp) {
			AppConfig.aimPort = serverInfo.getDevPortTcp();
		} else {
			AppConfig.aimPort = serverInfo.getDevPortUdp();
		}

		// If this fails and getDevConholeser returns "1", hole punching is tried next; otherwise
		// link_timeout_start_zz is posted.
		boolean success = controlSocket.start2(handler, 2500);
		if (!success) {
			if("1".equals(serverInfo.getDevConholeser())){
				connectPenetrate(serverInfo);
			}else {
				handler.sendEmptyMessage(R.id.link_timeout_start_zz);
			}
		}
	}

	/**
	 * 用外网端口和外网IP去链接
     */
	final void connectOuter(ServerInfoBean serverInfo, boolean isTcp) {

		AppConfig.aimIp = serverInfo.getDevOuter();

		AppConfig.useTcp = isTcp;

		if (AppConfig.useTcp) {
			AppConfig.aimPort = serverInfo.getDevPortTcp();
		} else {
			AppConfig.aimPort = serverInfo.getDevPortUdp();
		}

		boolean success = controlSocket.start2(handler, 5000);
		// On failure link_timeout_start_zz is posted, unless the target already equals the address
		// from getZZ_server_ip, in which case nothing is posted.
		if (!success && !AppConfig.aimIp.equals(UserInfoBean.getInstance().getZZ_server_ip())) {
			handler.sendEmptyMessage(R.id.link_timeout_start_zz);
		}
	}
	private void connectPenetrate(ServerInfoBean serverInfo) {
		// Forces UDP and ignores the result of start2, then punches a hole and schedules
		// PenetrateTimerTask to run once after 5 s.
		AppConfig.useTcp = false;
		controlSocket.start2(handler, 5000);

		controlSocket.punchHole(userInfo.getUMac(),serverInfo.getPenetrateIP(), serverInfo.getPenetratePort());


		try {
			pingTimer.schedule(new PenetrateTimerTask(this), 5000L);
		} catch (IllegalStateException ex) {
			// The timer was cancelled by closeControl.
		}
	}

	/**
	 * 用中转服务器的地址去链接
     */
	public void connectRelay(ServerInfoBean serverInfo, boolean isTcp) {

		AppConfig.aimIp = serverInfo.getTranIP();

		AppConfig.useTcp = isTcp;

		if (AppConfig.useTcp) {
			AppConfig.aimPort = serverInfo.getTranPortTcp();
		} else {
			AppConfig.aimPort = serverInfo.getTranPortUdp();
		}

		boolean success = controlSocket.start2(handler, 5000);
		if (!success) {
			// Unlike the inner and outer routes, a failure here posts link_timeout instead of
			// link_timeout_start_zz.
			handler.sendEmptyMessage(R.id.link_timeout);
		}

	}

	/**
	 * 字节转化成字符串
	 */
	public String bytesToHex(byte[] byteData, int from, int length) {
		String hexString = "";
		// Each byte becomes a comma plus lowercase hex with no padding, e.g. 0x32, 0x0A gives
		// ",32,a"; indices of 1500 or more are skipped.
		for (int i = from; i < length; i++) {
			if (i < 1500)
				hexString += ("," + Integer.toHexString(byteData[i] & 0xFF));
		}
		return hexString;
	}

	public void setScale(int scaleX,int scaleY){
        // Requires videoPlayer to be set.
        videoPlayer.scrollBy(scaleX,scaleY);
    }


	String state = "pause";

	/**
	 * 打开("running")或关闭("pause")监听，设备的声音只在running时播放
	 */
	public void setAudioState(String state) {
		this.state = state;
		if (audioPlayer != null) {
			// Only the exact string "running" enables playback; any other value, including null,
			// pauses it.
			audioPlayer.setPlaying("running".equals(state));
		}
	}

	/**
	 * 按服务器给的连接方式(dowhat)去连接设备，linkType记下所用的方式
	 */
	class ConnectThread extends Thread {
		private final ServerInfoBean serverInfo;
		private final boolean isTcp;

		ConnectThread(VideoController controller, ServerInfoBean serverInfo, boolean isTcp) {
			this.serverInfo = serverInfo;
			this.isTcp = isTcp;
		}

		public void run() {
			Handler mainHandler = activity.getMainHandler();
			// The chosen dowhat value is also stored in AppConfig.linkType; values other than 2–5
			// connect nothing, and the log then shows whatever target AppConfig already held.
			switch (AppConfig.linkType = serverInfo.getDowhat()) {
			case 2:// 内网直连
				mainHandler.sendEmptyMessage(R.id.MEDIA_CONNECT_NWZL);
				connectInner(serverInfo, isTcp);
				break;
			case 3:// 端口映射
				mainHandler.sendEmptyMessage(R.id.MEDIA_CONNECT_DKYS);
				connectOuter(serverInfo, isTcp);
				break;
			case 4:// 打洞
				mainHandler.sendEmptyMessage(R.id.MEDIA_CONNECT_DD);
				connectPenetrate(serverInfo);
				break;
			case 5:// 中转
				mainHandler.sendEmptyMessage(R.id.MEDIA_CONNECT_ZZ);
				connectRelay(serverInfo, isTcp);
				break;
			default:
				break;
			}
			Logger.info(TAG, "连接的IP=" + AppConfig.aimIp + ",连接的端口号=" + AppConfig.aimPort + ",UDP还是TCP=" + (AppConfig.useTcp ? "TCP" : "UDP"));
		}
	}
}
