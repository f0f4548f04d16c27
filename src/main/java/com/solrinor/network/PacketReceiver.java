/*
 * Runs the read loop for one transfer session, reading one byte at a time until it sees a known
 * packet code, then that code's fixed header and length-prefixed body into a fresh 1500-byte
 * buffer. Code 50 frames are decrypted through PacketCodec and handled as JSON control messages,
 * code 70 frames go to the session's video player, and codes 90 and 91 go to its audio player.
 * Stream setup data reaches the UI through the Handler. Any exception ends the loop, closes the
 * session and posts a link_timeout message.
 */
package com.solrinor.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrinor.log.Logger;
import com.solrinor.util.ByteReader;
import com.calrinix.cam.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PacketReceiver extends Thread {

    final TransferTool.UdtTransfer session;
    private final Handler handler;

    PacketReceiver(TransferTool.UdtTransfer session, Handler handler) {
        this.session = session;
        this.handler = handler;
    }

    @Override
    public void run() {
        int len;
        JSONObject jsonObject;
        try {
            reading: while (session.active) {
                // A new buffer each pass, large enough for the 8-, 11- or 25-byte headers plus the
                // 1400-byte body limit.
                byte[] data = new byte[1500];
                session.udtChannel.read(data, 0, 1);
                // Unknown codes fall to default and the loop reads the next single byte, so after
                // a skipped or corrupt packet the reader scans forward until a byte matches 50,
                // 70, 90 or 91.
                switch (data[0] & 0xFF) {
                    case 50: {
                        Logger.debug(session.owner.tag, "进入交互协议！");
                        session.owner.touch();
                        session.udtChannel.read(data, 1, 7);
                        len = ByteReader.readInt(data, 1);
                        Logger.debug(session.owner.tag, "读取包头成功！dataLength=" + len);
                        // A length outside 1..1400 leaves the body unread in the channel; break
                        // only leaves the switch, and the byte-by-byte scan then has to get past
                        // those bytes.
                        if ((len <= 0) || (len > 1400)) {
                            Logger.info(session.owner.tag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
                            break;
                        }
                        session.udtChannel.read(data, 8, len);
                        Logger.debug(session.owner.tag, "读取包体成功！！！");
                        // The header stays at index 0 of data because decodePacket takes its tag
                        // from bytes 3–6 of the same buffer.
                        jsonObject = PacketCodec.decodePacket(data, 8, len);
                        if (jsonObject == null) {
                            Logger.info(session.owner.tag, "解析从来jsonObject为空！");
                            break;
                        }
                        String type;
                        // With org.json, getString throws JSONException when the key is absent, so
                        // a message without type reaches the outer catch and closes the session.
                        type = jsonObject.getString("type");
                        Logger.debug(session.owner.tag, "type==" + type + ",len==" + len);
                        if (type == null) {
                            break;
                        }

                        if (type.equals("connect")) {
                            Logger.debug(session.owner.tag, "收到中转服务器回应，拿到PPS,SPS");
                            // Only the first connect reply is acted on; later duplicates are
                            // logged and ignored because ready stays true.
                            if (!session.ready) {
                                session.ready = true;
                                // These eight fields are required: a missing one throws and ends
                                // the session, as does a non-numeric audioSample or audioChannel
                                // at the parseInt calls below.
                                String pps = jsonObject.getString("pps");
                                String sps = jsonObject.getString("sps");
                                int width = jsonObject.getInt("width");
                                int height = jsonObject.getInt("height");
                                int timeGap = jsonObject.getInt("timeGap");
                                String audioType = jsonObject.getString("audioType");
                                String audioSample = jsonObject.getString("audioSample");
                                String audioChannel = jsonObject.getString("audioChannel");
                                boolean playback = false;
                                int playbackGap = 0;
                                String initTime = "";
                                // The playback fields are optional and read in order: if
                                // video-playback is missing, playbackGap, playback-initTime and
                                // bitRate are all skipped and false, 0 and the empty string are
                                // sent; if only bitRate is missing, the other three are kept.
                                try {
                                    playback = jsonObject.getInt("video-playback") != 0;
                                    playbackGap = jsonObject.getInt("playbackGap");
                                    initTime = jsonObject.getString("playback-initTime");
                                    try{
                                        int bitRate = jsonObject.getInt("bitRate");
                                        session.owner.mediaActivity.errorCount = bitRate;
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The stream parameters go to the handler as MSG_TYPE_3 before the
                                // startup request is sent back over the same session.
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                bundle.putString("pps", pps);
                                bundle.putString("sps", sps);
                                bundle.putString("playback-initTime", initTime);
                                bundle.putInt("width", width);
                                bundle.putInt("height", height);
                                bundle.putInt("timeGap", timeGap);
                                bundle.putString("audioType", audioType);
                                bundle.putInt("audioSample", Integer.parseInt(audioSample));
                                bundle.putInt("audioChannel", Integer.parseInt(audioChannel));
                                bundle.putBoolean("video-playback", playback);
                                bundle.putInt("playbackGap", playbackGap);
                                msg.setData(bundle);
                                msg.what = VideoController.MSG_TYPE_3;
                                handler.sendMessage(msg);

                                Map<String, String> map = new HashMap<String, String>();
                                map.put("type", "startup");
                                session.send(PacketCodec.encodePacket(map));
                                Logger.debug(session.owner.tag, "发送startup！！！");
                            }

                        } else if (type.equals("control")) {
                            String str_command = jsonObject.getString("cmd");

                            Logger.debug("Vine", "Vine-" + jsonObject.toString());
                            // Matching uses contains, so any cmd text that includes "close" closes
                            // the session, and it is checked before deviceState.
                            if (str_command.contains("close")) {
                                session.close();
                            }else if(str_command.contains("deviceState")){
                                try{
                                    int bitRate = jsonObject.getInt("bitRate");
                                    session.owner.mediaActivity.errorCount = bitRate;
                                    Logger.debug("Vine","Vine-" + bitRate);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Logger.debug("Vine","Vine-异常了");
                                }

                            }
                        }
                        break;
                    }

                    case 70: {
                        session.owner.touch();
                        // Video frames carry a 25-byte header; the body length is read from index
                        // 1 and the body is placed at index 25.
                        session.udtChannel.read(data, 1, 24);
                        len = ByteReader.readInt(data, 1);
                        if ((len <= 0) || (len > 1400)) {
                            Logger.info(session.owner.tag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
                            break;
                        }
                        session.udtChannel.read(data, 25, len);

                        // While the owner waits for a key frame, frames are dropped unless bit 0
                        // of byte 3 is clear and the int at index 19 is zero; the first frame that
                        // passes clears the flag, so later frames are forwarded without this
                        // check.
                        if (session.owner.waitingForKeyFrame) {
                            int ts = ByteReader.readInt(data, 19);

                            if((data[3] & 0x01) != 0x00 || ts != 0){
                                break;
                            }
                            session.owner.waitingForKeyFrame = false;
                        }

                        //此处必需克隆，否则新的对象会把引用给修改掉
                        byte[] bbb = new byte[len + 25];
                        // The copy keeps header and body together: a 1000-byte body gives a
                        // 1025-byte array.
                        System.arraycopy(data, 0, bbb, 0, bbb.length);
                        if(session.videoPlayer != null){
                            // Data is handed over under the player's own lock, and is dropped when
                            // the session has no player.
                            synchronized (session.videoPlayer.getLock()) {
                                session.videoPlayer.putData(bbb,session.owner.mediaActivity);
                            }
                        }
                        break;
                    }

                    case 90: {
                        // Audio frames use an 11-byte header; codes 90 and 91 are handled
                        // identically.
                        session.udtChannel.read(data, 1, 10);
                        len = ByteReader.readInt(data, 1);
                        if ((len <= 0) || (len > 1400)) {
                            Logger.info(session.owner.tag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
                            break;
                        }
                        session.udtChannel.read(data, 11, len);
                        byte[] bbb = new byte[len + 11];
                        System.arraycopy(data, 0, bbb, 0, bbb.length);

                        if (session.audioPlayer != null) {
                            synchronized (session.audioPlayer.getLock()) {
                                session.audioPlayer.putData(bbb, session.owner.mediaActivity);
                            }
                        }
                        break;
                    }

                    case 91: {
                        session.udtChannel.read(data, 1, 10);
                        len = ByteReader.readInt(data, 1);
                        if ((len <= 0) || (len > 1400)) {
                            Logger.info(session.owner.tag, "如果包提长度小于等于零或者大于1400，不读取本次数据");
                            break;
                        }
                        session.udtChannel.read(data, 11, len);
                        byte[] bbb = new byte[len + 11];
                        System.arraycopy(data, 0, bbb, 0, bbb.length);
                       if (session.audioPlayer != null) {
                            synchronized (session.audioPlayer.getLock()) {
                                session.audioPlayer.putData(bbb, session.owner.mediaActivity);
                            }
                        }
                        break;
                    }

                    default: {
                        continue reading;
                    }
                }
            }
        } catch (Exception ex) {
            Logger.error(session.owner.tag, ex.toString());
            ex.printStackTrace();
            // Any exception, whether a missing JSON field or a failing read, closes the session
            // and reports link_timeout with arg1 -10, after which run returns.
            session.close();
            Logger.error(session.owner.tag, "UDT接受数据异常了！！！！！！");

            Message msg = handler.obtainMessage();
            msg.what = R.id.link_timeout;
            msg.arg1 = -10;
            handler.sendMessage(msg);
        }
    }

}
