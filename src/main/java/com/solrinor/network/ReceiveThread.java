/*
 * Consumes a TcpTransfer's input stream one packet per loop. A single type byte selects the header
 * size, and the int at offset 1 gives the body length. The header plus body is copied whole to the
 * video or audio player. Type 50 packets carry JSON that drives the session: the first connect
 * reply posts the stream parameters to the handler as message 3 and answers with a startup
 * request.
 */
package com.solrinor.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.solrinor.util.ByteUtils;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads framed packets until tcpTransfer.active is false. Any read error or timeout on an active
 * transfer closes it and posts link_timeout with arg1 -10.
 */
class ReceiveThread extends Thread {
	private final Handler handler;
	final TransferTool.TcpTransfer tcpTransfer;

	ReceiveThread(TransferTool.TcpTransfer tcpTransfer, Handler handler) {
		this.tcpTransfer = tcpTransfer;
		this.handler = handler;
	}

	public void run() {
		try {
			int magic;
			int packetLength;
			while (this.tcpTransfer.active) {
				// A new 1500-byte buffer is used for each packet, matching readFully's cap; the
				// largest accepted packet, a 25-byte header plus a 1400-byte body, needs 1425
				// bytes.
				byte[] buffer = new byte[1500];
				this.tcpTransfer.readFully(buffer, 0, 1,
						this.tcpTransfer.inputStream);
				magic = buffer[0] & 0xFF;
				switch (magic) {
				case 70:
					// Only types 70 and 50 refresh the tool's activity time for isTimedOut; the
					// audio types 90 and 91 do not.
					tcpTransfer.transferTool.touch();
					tcpTransfer.readFully(buffer, 1, 24, tcpTransfer.inputStream);
					packetLength = ByteUtils.toInt(buffer, 1);
					// For a length outside 1..1400 only a warning is logged and no body is read,
					// so the next loop reads the following stream byte as a type byte.
					if ((packetLength <= 0) || (packetLength > 1400)) {
						Logger.warn(tcpTransfer.transferTool.tag,
								"如果包提长度小于等于零或者大于1400，不读取本次数据");
					} else {
						tcpTransfer.readFully(buffer, 25, packetLength, tcpTransfer.inputStream);

						// Skip packets until the first frame start arrives
						if (tcpTransfer.transferTool.waitingForKeyFrame) {
							// The flag clears here on a packet whose byte 3 has bit 0 clear and
							// whose int at offset 19 is zero; continue drops every other packet
							// and restarts with a new buffer.
							int keyFrame = ByteUtils.toInt(buffer, 19);
							if (((buffer[3] & 1) != 0) || (keyFrame != 0)) {
								continue;
							}
							tcpTransfer.transferTool.waitingForKeyFrame = false;
						}

						// The copy is exactly header plus body: for example, a length of 1000
						// gives a 1025-byte array.
						byte[] tmp1 = new byte[packetLength + 25];
						System.arraycopy(buffer, 0, tmp1, 0, tmp1.length);
						if (tcpTransfer.videoPlayer != null) {
							synchronized (tcpTransfer.videoPlayer.getLock()) {
								tcpTransfer.videoPlayer.addData(tmp1,
										tcpTransfer.transferTool.mediaActivity);
							}
						}
					}
					break;
				case 90:

					// Types 90 and 91 both use an 11-byte header and both go to the audio player;
					// only their log lines differ.
					tcpTransfer.readFully(buffer, 1, 10, tcpTransfer.inputStream);
					packetLength = ByteUtils.toInt(buffer, 1);
					if ((packetLength <= 0) || (packetLength > 1400)) {
						Logger.warn(tcpTransfer.transferTool.tag,
								"如果包提长度小于等于零或者大于1400，不读取本次数据");
					} else {
						tcpTransfer.readFully(buffer, 11, packetLength, tcpTransfer.inputStream);
						Logger.debug(tcpTransfer.transferTool.tag, "收到视频包体！！！！！！");

						byte[] tmp1 = new byte[packetLength + 11];
						System.arraycopy(buffer, 0, tmp1, 0, tmp1.length);

						if (tcpTransfer.audioPlayer != null) {
							synchronized (tcpTransfer.audioPlayer.getLock()) {
								tcpTransfer.audioPlayer.addData(tmp1,
										tcpTransfer.transferTool.mediaActivity);
							}
						}
					}
					break;
				case 91:

					tcpTransfer.readFully(buffer, 1, 10, tcpTransfer.inputStream);
					packetLength = ByteUtils.toInt(buffer, 1);
					if ((packetLength <= 0) || (packetLength > 1400)) {
						Logger.warn(tcpTransfer.transferTool.tag,
								"如果包提长度小于等于零或者大于1400，不读取本次数据");
					} else {
						tcpTransfer.readFully(buffer, 11, packetLength, tcpTransfer.inputStream);
						Logger.debug(tcpTransfer.transferTool.tag, "收到音频包体！！！！！！");

						byte[] tmp1 = new byte[packetLength + 11];
						System.arraycopy(buffer, 0, tmp1, 0, tmp1.length);

						if (tcpTransfer.audioPlayer != null) {
							synchronized (tcpTransfer.audioPlayer.getLock()) {
								tcpTransfer.audioPlayer.addData(tmp1,
										tcpTransfer.transferTool.mediaActivity);
							}
						}
					}
					break;
				case 50:
					tcpTransfer.transferTool.touch();
					// Type 50 uses an 8-byte header and a JSON body; a body that PacketCodec
					// cannot decode (null) is skipped.
					tcpTransfer.readFully(buffer, 1, 7, tcpTransfer.inputStream);
					packetLength = ByteUtils.toInt(buffer, 1);
					if ((packetLength <= 0) || (packetLength > 1400)) {
						Logger.warn(tcpTransfer.transferTool.tag,
								"如果包提长度小于等于零或者大于1400，不读取本次数据");
					} else {
						tcpTransfer.readFully(buffer, 8, packetLength, tcpTransfer.inputStream);
						JSONObject json = PacketCodec.decodePacket(buffer, 8,
								packetLength);
						if (json == null) {
							continue;
						}
						// getString and getInt throw when a key is absent. For type, pps, sps,
						// width, height or timeGap, that falls to the outer catch and ends the
						// loop as a lost link.
						String type = json.getString("type");
						Logger.debug(tcpTransfer.transferTool.tag, "type===" + type);
						if (type.equals("connect")) {
							Logger.debug(tcpTransfer.transferTool.tag,
									"收到中转服务器回应，拿到PPS,SPS");
							// opened limits stream setup to one run per TcpTransfer; later connect
							// replies are only logged.
							if (!tcpTransfer.opened) {
								tcpTransfer.opened = true;

								String pps = json.getString("pps");
								String sps = json.getString("sps");
								int width = json.getInt("width");
								int height = json.getInt("height");
								int fps = json.getInt("timeGap");

								String audioType = "pcm";
								int audioSample = 8000;
								int audioChannel = 2;

								try {

									audioType = json.getString("audioType");
									audioSample = json.getInt("audioSample");
									audioChannel = json.getInt("audioChannel");

								} catch (Exception e) {
									e.printStackTrace();
									// A missing audio key resets all three values together. A
									// reply with audioType but no audioSample still ends with
									// defaults: audioCodec 1 gives aac, 8000, 1 channel; otherwise
									// pcm, 8000, 2.
									if (AppConfig.audioCodec == 1) {
										audioType = "aac";
										audioSample = 8000;
										audioChannel = 1;
									} else {
										audioType = "pcm";
										audioSample = 8000;
										audioChannel = 2;
									}
								}
								int videoPlayback = 0;
								int gap = 0;
								String playbackinitTime = "";
								// These keys are read in order with no reset. If playbackGap is
								// missing, an already read video-playback value is kept, gap stays
								// 0 and the init time stays empty. bitRate is tried only when all
								// three keys exist.
								try {
									videoPlayback = json.getInt("video-playback");
									gap = json.getInt("playbackGap");
									playbackinitTime = json.getString("playback-initTime");
									try {
										tcpTransfer.transferTool.mediaActivity.errorCount = json.getInt("bitRate");
									} catch (Exception e) {
										e.printStackTrace();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								Message msg = handler.obtainMessage();
								Bundle bundle = new Bundle();
								bundle.putString("pps", pps);
								bundle.putString("sps", sps);
								bundle.putString("playback-initTime",playbackinitTime);
								bundle.putInt("width", width);
								bundle.putInt("height", height);
								bundle.putInt("timeGap", fps);
								bundle.putString("audioType", audioType);
								bundle.putInt("audioSample", audioSample);
								bundle.putInt("audioChannel", audioChannel);
								// Any non-zero value, such as 1 or 2, is sent as true.
								bundle.putBoolean("video-playback",videoPlayback == 0 ? false : true);
								bundle.putInt("playbackGap", gap);
								msg.setData(bundle);
								msg.what = 3;
								handler.sendMessage(msg);
								
								Map<String, String> paramsMap = new HashMap<String, String>();
								paramsMap.put("type", "startup");
								tcpTransfer.write(PacketCodec.encodePacket(paramsMap));
							}

						} else if (type.equals("control")) {
							Logger.debug(tcpTransfer.transferTool.tag,
									"收到中转服务器control!!!!!!!!!!!!");
							String cmd = json.getString("cmd");
							Logger.debug("Alder", "Alder-" + json.toString());
							if (cmd.contains("close")) {
								Logger.debug(tcpTransfer.transferTool.tag,
										"收到中转服务器close!!!!!!!!!!!!");
								// A server close posts link_timeout with arg1 left at 0, unlike
								// the -10 used for a read failure. close clears active, so the
								// loop ends after this packet.
								tcpTransfer.close();
								handler.sendEmptyMessage(R.id.link_timeout);
							} else if (cmd.contains("deviceState")) {
								try {
									int errorCount = json.getInt("bitRate");
									tcpTransfer.transferTool.mediaActivity.errorCount = errorCount;
									Logger.debug("Alder", "Alder-" + errorCount);
								} catch (Exception e) {
									e.printStackTrace();
									Logger.debug("Alder", "Alder-异常了");
								}
							}

						}
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// After the app's own close (active already false) the failed read is no lost link.
			if (!tcpTransfer.active) {
				return;
			}
			tcpTransfer.close();
			Logger.info(tcpTransfer.transferTool.tag, "TCP接受数据异常了！！！！！！");
			Message msg = handler.obtainMessage();
			msg.what = R.id.link_timeout;
			msg.arg1 = -10;
			handler.sendMessage(msg);
		}

	}
}
