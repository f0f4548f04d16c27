package android.goscam.smartconn;

import android.content.Context;

import com.solrinor.stub.PacketRepeater;

/**
 * Stand-in for the Goscam smart-connection SDK facade, which can't be had here. start() sends
 * the configured SmartConfig packet every half second to AppConfig.linkHost:CONFIG_PORT (the
 * broadcast address when linkHost is empty) until stopped or timed out, and runs the app's own
 * LocalService search, which reports the cameras that answer.
 */
public class SmartConnection {
	public static final int CONFIG_PORT = 8630;
	public static final SmartConnection api = new SmartConnection();

	private SmartConfig config;
	private LocalService localService;
	private PacketRepeater sender;

	public interface SmartConnectionCallback {
		void onSmartConnnectionMatched(String sn, boolean matched, long ms);

		void onSmartConnnectionTimeout(String sn);
	}

	public synchronized SmartConfig getConfig() {
		return config;
	}

	public synchronized void config(SmartConfig config) {
		this.config = config;
	}

	public synchronized void start(Context context, String uid, int timeoutSec, SmartConnectionCallback callback) {
		stop();
		final byte[] packet = config == null ? null : config.packet();
		if (packet != null) {
			sender = new PacketRepeater("smart-config-sender", packet, CONFIG_PORT, timeoutSec * 1000L, 500);
			sender.start();
		}
		localService = new LocalService(context, uid, timeoutSec, callback);
		localService.restart();
	}

	public synchronized void stop() {
		if (sender != null) {
			sender.halt();
			sender = null;
		}
		if (localService != null) {
			localService.release();
			localService = null;
		}
	}

	public synchronized void release() {
		stop();
		config = null;
	}
}
