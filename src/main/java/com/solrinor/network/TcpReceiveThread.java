/*
 * Reads framed packets from the TCP session until it stops, a read fails or the last file chunk
 * arrives. Type 50 packets carry JSON metadata that sets the session id and the expected file
 * length. Type 110 packets carry file chunks, which are appended to a .temp file named from the
 * session id and the playback date. Progress goes to the link socket's handler as message 65 and
 * completion as message 66.
 */
package com.solrinor.network;

import android.os.Message;

import com.solrinor.log.Logger;
import com.solrinor.util.ByteUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * 从服务器接受数据的线程
 */
class TcpReceiveThread extends Thread {
	String playbackDate; // 回放日期(去掉"-")，用于报警视频文件名
	String sessionId = "";
	final LinkSocket.TcpSession session;

	TcpReceiveThread(final LinkSocket.TcpSession tcpSession) {
		super();
		this.session = tcpSession;
		this.playbackDate = tcpSession.linkSocket.userInfo.getPlayBackDate().replace("-", "");
	}

	public void run() {
		try {
			while (session.running) {
				// Each header is 8 bytes: the type, a short body length at offset 1, a chunk index
				// at offset 3 and the last-chunk flag at offset 7. The 1400-byte body limit keeps
				// header and body within 1500 bytes.
				byte versionType[] = new byte[1500];
				this.session.read(versionType, 0, 1, this.session.readTimeout);

				// 判断数据包的类型
				switch (versionType[0] & 0xff) {
				case 50:
					// 读取包头数据
					session.read(versionType, 1, 7, session.readTimeout);

					// 得到数据的长度
					int dataLength = ByteUtils.readShort(versionType, 1);

					// 如果包提长度小于等于零或者大于1400，不读取本次数据
					if (dataLength <= 0 || dataLength > 1400) {
						Logger.warn(this.session.linkSocket.logTag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
						continue;
					}
					// 包头正常，读后面的包体
					session.read(versionType, 8, dataLength, session.readTimeout);
					JSONObject jsonObject = PacketCodec.decodePacket(versionType, 8, dataLength);
					if (null != jsonObject) {
						this.sessionId = new File(jsonObject.getString("sid")).getName();
						try {
							// A missing or non-numeric file-length keeps the earlier value, which
							// later divides the received byte count.
							session.fileLength = Integer.parseInt(jsonObject.getString("file-length"));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					continue;
				case 110:
					Logger.debug(this.session.linkSocket.logTag, "下载文件");
					// 读取包头数据
					this.session.read(versionType, 1, 7, session.readTimeout);

					// 得到数据的长度
					int datalength = ByteUtils.readShort(versionType, 1);

					// 如果包提长度小于等于零或者大于1400，不读取本次数据
					if (datalength <= 0 || datalength > 1400){
						Logger.warn(this.session.linkSocket.logTag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
					continue;}

					int isFinish = versionType[7] & 0xff; // 判断是否最后一个包
					int indexFlag = ByteUtils.readInt(versionType, 3);
					Logger.debug(this.session.linkSocket.logTag, "dataLength.length->" + datalength);
					Logger.debug(this.session.linkSocket.logTag, "indexFlag->" + indexFlag);
					// 读取包体,并将苞体数据写入本地存储
					this.session.read(versionType, 0, datalength, session.readTimeout);

					// 以下操作描写入本地文件
					Logger.info(this.session.linkSocket.logTag, "收到报警视频文件包体！！！！！！");					
					session.linkSocket.writeFrame(this.sessionId + playbackDate + ".temp", versionType, datalength, isFinish);
					
					//以下处理进度
					session.receivedLength += datalength;
					// Example: 30000 of 200000 bytes gives 15; a message goes out only when this
					// exceeds the last sent value by 2 or more.
					session.progress = session.receivedLength * 100 / session.fileLength;
					if (session.progress - session.lastProgress > 1) {

						session.lastProgress = session.progress;
						Message message = session.linkSocket.handler.obtainMessage();
						message.what = 65;
						message.arg1 = session.lastProgress;
						message.arg2 = session.linkSocket.progressArg;
						session.linkSocket.handler.sendMessage(message);
						Logger.debug(this.session.linkSocket.logTag, "lastProgress->" + session.lastProgress);
					}
					Logger.debug(this.session.linkSocket.logTag, "sumLength->" + session.fileLength);
					Logger.debug(this.session.linkSocket.logTag, "currentLength->" + session.receivedLength);

					// 判断是否为最后一个包，如果是，则直接退出这个循环
					if (isFinish == 0) {
						Logger.debug(this.session.linkSocket.logTag, "写视频数据");
					} else {
						Logger.debug(this.session.linkSocket.logTag, "写视频数据完成");						
						Message message = session.linkSocket.handler.obtainMessage();
						message.what = 66;
						message.arg2 = session.linkSocket.progressArg;
						message.obj = this.sessionId + playbackDate;
						session.linkSocket.handler.sendMessage(message);
						// Returning ends the thread after the last chunk, without closing the
						// session here.
						return;
					}
					continue;
				// Any other type byte is dropped and the next single byte is read as a new type.
				default:
					break;

				}
			}
		} catch (Exception e) {
			// On error the session is closed but no timeout message is sent, unlike the UDT
			// receiver.
			e.printStackTrace();
			session.close();
			Logger.log(this.session.linkSocket.logTag, "TCP接受数据异常了！！！！！！");
		}
	}
}
