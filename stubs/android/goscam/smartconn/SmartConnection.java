package android.goscam.smartconn;

import android.content.Context;

import com.solrinor.util.AppConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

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
	private volatile Thread sender;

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
		final long end = System.currentTimeMillis() + timeoutSec * 1000L;
		if (packet != null) {
			Thread t = new Thread("smart-config-sender") {
				@Override
				public void run() {
					DatagramSocket socket = null;
					try {
						socket = new DatagramSocket();
						socket.setBroadcast(true);
						String host = AppConfig.linkHost.length() > 0 ? AppConfig.linkHost : "255.255.255.255";
						DatagramPacket p = new DatagramPacket(packet, packet.length, InetAddress.getByName(host), CONFIG_PORT);
						while (sender == this && System.currentTimeMillis() < end) {
							socket.send(p);
							Thread.sleep(500);
						}
					} catch (InterruptedException e) {
						// stopped
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (socket != null) {
							socket.close();
						}
					}
				}
			};
			sender = t;
			t.setDaemon(true);
			t.start();
		}
		localService = new LocalService(context, uid, timeoutSec, callback);
		localService.restart();
	}

	public synchronized void stop() {
		Thread t = sender;
		sender = null;
		if (t != null) {
			t.interrupt();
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
