/*
 * Sends a payload to devices on the network by encoding it in the destination addresses of small
 * UDP packets. run appends one CRC byte to the payload. It then repeats a round of three header
 * packets, one length packet and one packet per two characters, pausing 200 ms between rounds,
 * until stopSmartLink clears running.
 */
package com.solrinor.smartLink;

import android.os.SystemClock;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.zip.CRC32;

public class SmartLinkSender extends Thread {

	private final String tag = SmartLinkSender.class.getSimpleName();
	String payload = "";
	int ipCounter = -1;
	short port = 28100;
	private boolean running = true;

	public SmartLinkSender(String payload) {
		this.payload = payload;
	}

	@Override
	public void run() {
		// computeCrcByte returns a sign-extended char: a low byte of 0xF0 becomes 0xFFF0. The byte
		// cast and the mask bring it back to 240, which becomes the payload's last character.
		byte myCode = (byte) computeCrcByte(payload);
		int abc = myCode & 0xFF;
		System.out.println("myCode====== = ==" + (abc & 0xff));
		payload += (char) abc;
		System.out.println("data = " + payload);
		while (running) {
			ipCounter = 1;
			String target = "";
			// 报文头部
			for (int i = 0; i < 3; i++) {
				target = "239." + ipCounter + ".0.0";
				sendPacket("k".getBytes(), "k".getBytes().length, target, port);
				ipCounter++;
			}
			int len = payload.length();
			// 长度前导码，2个字节发送，
			target = "239." + ipCounter + "." + len + ".1";
			sendPacket("ll".getBytes(), "ll".getBytes().length, target, port);
			ipCounter++;
			int dlen = payload.length();

			// 数据按每两个字符编码进组播地址发送
			for (int i = 0; i < dlen; i += 2) {
				// An odd final character is sent with 0 as its partner octet.
				if (i + 1 >= dlen) {
					abc = (int) (payload.charAt(i));
					target = "239." + ipCounter + "." + abc + "." + 0;
					byte[] tmp = "sss".getBytes();
					sendPacket(tmp, tmp.length, target, port);
					ipCounter++;
				} else {
					abc = (int) (payload.charAt(i));
					int time = (int) (payload.charAt(i + 1));
					target = "239." + ipCounter + "." + abc + "." + time;
					byte[] tmp = "sss".getBytes();
					sendPacket(tmp, tmp.length, target, port);
					ipCounter++;
				}
			}
			SystemClock.sleep(200);
		}

	}

	/**
	 * 发送UDP数据包
	 */
	private void sendPacket(byte[] data, int dataLen, String target, short port) {
		try {
			DatagramSocket s = new DatagramSocket();
			// With a set linkHost the packet goes there instead, and carries the group address,
			// which a camera reads from the frame header, as its body.
			if (AppConfig.linkHost.length() > 0) {
				data = target.getBytes();
				dataLen = data.length;
				target = AppConfig.linkHost;
			}
			DatagramPacket packet = new DatagramPacket(data, dataLen, InetAddress.getByName(target), port);
			s.send(packet);
			s.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every send, whether it succeeded or not, is followed by a 25 ms pause.
		SystemClock.sleep(25);
	}

	/**
	 * 计算CRC码
	 */
	private char computeCrcByte(String input) {
		CRC32 crc = new CRC32();
		byte[] bytes = new byte[input.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) input.charAt(i);
		}
		crc.update(bytes);
		byte crcByte = (byte) (crc.getValue() & 0xFF);

		Logger.debug("Decode Audio", String.format("input = %s crc = %d", input, crcByte));

		return (char) crcByte;
	}

	public void startSmartLink() {
		this.start();
		Logger.info(tag, "开始smarkLink");
	}

	/**
	 * The loop checks running only between rounds, and SystemClock.sleep ignores interrupts, so
	 * the current round finishes before the thread ends.
	 */
	public void stopSmartLink() {
		running = false;
		this.interrupt();
		Logger.info(tag, "停止smarkLink");
	}
}
