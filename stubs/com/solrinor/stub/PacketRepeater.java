package com.solrinor.stub;

import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.solrinor.util.AppConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Part of the setup SDK stand-ins (SmartConnection, simpleconfiglib's a): sends one UDP packet to
 * AppConfig.linkHost:port (the broadcast address when linkHost is empty) every pause ms for
 * millis ms or until halt(). keyed() makes the packet they send.
 */
public class PacketRepeater extends Thread {
	private final byte[] packet;
	private final int port;
	private final long end;
	private final int pause;
	private volatile boolean running = true;

	public PacketRepeater(String name, byte[] packet, int port, long millis, int pause) {
		super(name);
		this.packet = packet;
		this.port = port;
		this.end = System.currentTimeMillis() + millis;
		this.pause = pause;
		setDaemon(true);
	}

	@Override
	public void run() {
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			socket.setBroadcast(true);
			String host = AppConfig.linkHost.length() > 0 ? AppConfig.linkHost : "255.255.255.255";
			DatagramPacket p = new DatagramPacket(packet, packet.length, InetAddress.getByName(host), port);
			while (running && System.currentTimeMillis() < end) {
				socket.send(p);
				Thread.sleep(pause);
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

	/** An 8-character key, then the text encrypted with the project's BizCipher under that key (UTF-8). */
	public static byte[] keyed(String text) {
		String key = RandomKeyGenerator.generate(8);
		return (key + new BizCipher().encrypt(text, key)).getBytes(StandardCharsets.UTF_8);
	}

	public void halt() {
		running = false;
		interrupt();
	}
}
