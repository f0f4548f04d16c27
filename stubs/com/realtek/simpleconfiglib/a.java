package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.solrinor.stub.PacketRepeater;
import com.solrinor.util.AppConfig;

import java.net.InetAddress;

/**
 * Stand-in for the Realtek SimpleConfig library (its obfuscated class a), which can't be had
 * here; only the members the app calls. m() sends the configured network name and password,
 * encrypted with the project's BizCipher under an 8-character key that leads the packet, to
 * AppConfig.linkHost:PORT (the broadcast address when linkHost is empty) every e_3 ms for b_3 ms
 * or until stop().
 */
public class a {
	public static final int PORT = 8631;
	/** Total send time in ms. */
	public static int b_3;
	/** c_3, d_3, f, g and the handler a are set by the app; the stand-in's sender needs none of them. */
	public static int c_3;
	public static byte d_3;
	/** Pause between two packets in ms. */
	public static int e_3;
	public static int f;
	public static byte g;

	public Handler a;
	private Context context;
	private String pin = "", ssid = "", password = "";
	private volatile PacketRepeater sender;

	/** Resets the settings of a previous run. */
	public void i() {
		stop();
		pin = "";
		ssid = "";
		password = "";
	}

	public void a(Context context) {
		this.context = context.getApplicationContext();
	}

	/** The phone's IPv4 address, 0 while none is assigned; the link host's when Wi-Fi has none. */
	public int g() {
		int ip = 0;
		if (context != null) {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			ip = info == null ? 0 : info.getIpAddress();
		}
		if (ip == 0 && AppConfig.linkHost.length() > 0) {
			try {
				byte[] b = InetAddress.getByName(AppConfig.linkHost).getAddress();
				ip = (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ip;
	}

	/** Stops a previous send before a new configuration. */
	public void h() {
		stop();
	}

	public void d(String pin) {
		this.pin = pin;
	}

	public void e(String unused) {
		// the app hands an empty string; the stand-in's packet has no field for it
	}

	public void b(String ssid) {
		this.ssid = ssid;
	}

	public void c(String password) {
		this.password = password;
	}

	public void m() {
		byte[] packet = PacketRepeater.keyed(ssid + '\1' + password + '\1' + pin);
		stop();
		sender = new PacketRepeater("simple-config-sender", packet, PORT, b_3 > 0 ? b_3 : 120000, e_3 > 0 ? e_3 : 1000);
		sender.start();
	}

	public void stop() {
		PacketRepeater t = sender;
		sender = null;
		if (t != null) {
			t.halt();
		}
	}
}
