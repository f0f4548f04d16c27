/*
 * Reads framed packets from the UDT session and builds a downloaded file from them. It works like
 * the TCP receiver, but reads the socket directly and reports to the handler given at
 * construction. Type 50 metadata sets the session id and the expected length. Type 110 chunks are
 * appended to a .temp file, with progress sent as message 65 and completion as message 66. A read
 * or parse error closes the session and sends link_timeout with arg1 -10 to the same handler.
 */
package com.solrinor.network;

import android.os.Handler;
import android.os.Message;

import com.solrinor.log.Logger;
import com.solrinor.util.ByteUtils;
import com.calrinix.cam.R;

import org.json.JSONObject;

import java.io.File;

/**
 * UDT接受数据的线程
 * 
 */
class UdtReceiveThread extends Thread {
	String playbackDate; // 回放日期(去掉"-")，用于报警视频文件名
	String sessionId = "";
	private final Handler handler;
	final LinkSocket.UdtSession session;

	UdtReceiveThread(final LinkSocket.UdtSession udtSession, final Handler handler) {
		super();
		this.session = udtSession;
		this.handler = handler;
		this.playbackDate = udtSession.linkSocket.userInfo.getPlayBackDate().replace("-", "");
	}

	public void run() {
		try {
			while (session.running) {
				// Headers are 8 bytes: the type, a short body length at offset 1 and the
				// last-chunk flag at offset 7. The 1400-byte body limit keeps header and body
				// within the 1500-byte buffer.
				byte versionType[] = new byte[1500];
				this.session.socket.read(versionType, 0, 1);

				// 判断数据包的类型
				switch (versionType[0] & 0xff) {
				case 50:
					// 读取包头数据
					session.socket.read(versionType, 1, 7);

					// 得到数据的长度
					int dataLength = ByteUtils.readShort(versionType, 1);
					Logger.info(this.session.linkSocket.logTag, "读取包头成功！dataLength=" + dataLength);
					// 如果包提长度小于等于零或者大于1400，不读取本次数据
					if (dataLength <= 0 || dataLength > 1400){
						Logger.warn(this.session.linkSocket.logTag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
					continue;}
					// 包头正常，读后面的包体
					session.socket.read(versionType, 8, dataLength);
					JSONObject jsonObject = PacketCodec.decodePacket(versionType, 8, dataLength);
					// A packet that does not decode keeps the earlier sid and file length.
					if (null == jsonObject) {
						Logger.warn(this.session.linkSocket.logTag, "解析从来jsonObject为空！");
						continue;
					}
					// Only the last path component of "sid" is kept. fileLength is the divisor for
					// progress, as in the TCP receiver.
					this.sessionId = new File(jsonObject.getString("sid")).getName();
					try {
						session.fileLength = Integer.parseInt(jsonObject.getString("file-length"));
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					break;
				case 110:
					// 读取包头数据
					session.socket.read(versionType, 1, 7);

					// 得到数据的长度
					int datalength = ByteUtils.readShort(versionType, 1);
					// 如果包提长度小于等于零或者大于1400，不读取本次数据
					if (datalength <= 0 || datalength > 1400){	
						Logger.warn(this.session.linkSocket.logTag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
					continue;}
					// Byte 7 must be taken before the body read, because the body is read at
					// offset 0 (where writeFrame takes it) and overwrites the header bytes.
					int isFinish = versionType[7] & 0xff; // 判断是否最后一个包

					// 读取包体,并将苞体数据写入本地存储
					this.session.socket.read(versionType, 0, datalength);
					// 以下操作描写入本地文件
					session.linkSocket.writeFrame(this.sessionId + playbackDate + ".temp", versionType, datalength, isFinish);
					Logger.info(this.session.linkSocket.logTag, "收到报警视频文件包体！！！！！！");
					//以下处理进度
					session.receivedLength += datalength;
					// Example: 45000 of 300000 bytes gives 15 percent; a message is sent only when
					// progress rises by at least 2 over the last value sent.
					session.progress = session.receivedLength * 100 / session.fileLength;
					if (session.progress - session.lastProgress > 1) {

						session.lastProgress = session.progress;
						Message message = this.handler.obtainMessage();
						message.what = 65;
						message.arg1 = session.lastProgress;
						message.arg2 = session.linkSocket.progressArg;
						this.handler.sendMessage(message);
						Logger.debug(this.session.linkSocket.logTag, "lastProgress->" + session.lastProgress);
					}
					
					// 判断是否为最后一个包，如果是，则直接退出这个循环
					if (isFinish == 0) {
						Logger.debug(this.session.linkSocket.logTag, "写视频数据");
					} else {
						Logger.debug(this.session.linkSocket.logTag, "写视频数据完成");						
						Message message = this.handler.obtainMessage();
						message.what = 66;
						message.arg2 = session.linkSocket.progressArg;
						// The completion message carries the base file name without .temp.
						message.obj = this.sessionId + playbackDate;
						this.handler.sendMessage(message);						
						return;
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Logger.log(this.session.linkSocket.logTag, e.toString());
			e.printStackTrace();
			session.close();
			Logger.log(this.session.linkSocket.logTag, "UDT接受数据异常了！！！！！！");
			Message message = handler.obtainMessage();
			message.what = R.id.link_timeout;
			// An arg1 of -10 sets this apart from link_timeout messages built elsewhere, which
			// carry the configured timeout.
			message.arg1 = -10;
			this.handler.sendMessage(message);
		}
	}
}
