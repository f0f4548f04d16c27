/*
 * Converts between a parameter map and the byte frame sent over the session. encodePacket turns
 * the map into JSON and encrypts it with the user key joined to a fresh four-character tag, then
 * puts an 8-byte header in front; decodePacket reads that tag back from the header to decrypt.
 * Both share one static BizCipher and are synchronized on the class; each returns null when
 * encryption, decryption or JSON parsing fails.
 */
package com.solrinor.network;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;
import com.solrinor.util.ByteWriter;

import java.util.Map;

import org.json.JSONObject;

public class PacketCodec {
	private static String TAG = PacketCodec.class.getSimpleName();
	private static BizCipher cipher = new BizCipher();

	/**
	 * 解析协议
     */
	public synchronized static JSONObject decodePacket(byte[] buffer,
			int offset, int len) {
		JSONObject jsonObject = null;
		try {
			String salt_tag = null;
			byte[] salt = new byte[4];
			// The tag is read from bytes 3–6 of buffer whatever offset is, so callers must pass
			// the whole frame with its header starting at index 0.
			System.arraycopy(buffer, 3, salt, 0, 4);
            String hehe = UserInfoBean.getInstance().getKey();
            salt_tag = new String(salt);

			String jsonStr = "";
			try {
				String rawStr = new String(buffer, offset, len).trim();
				jsonStr = cipher.decrypt(rawStr, hehe + salt_tag);
				jsonObject = new JSONObject(jsonStr);
			} catch (Exception e) {
				e.printStackTrace();
				jsonObject = null;
			}
			Logger.debug(TAG, "parser jsonObject=" + jsonObject.toString());
		} catch (Exception e) {
			Logger.logException(TAG, e);
			e.printStackTrace();
		}
		return jsonObject ;
	}

	/**
	 * 组合协议
     */
	public synchronized static byte[] encodePacket(Map<String, String> parameter) {
		byte[] bytes = null;
		try {
            String hehe = UserInfoBean.getInstance().getKey();
			String tag = RandomKeyGenerator.randomString(4);

			//安全算法
			String jsonStr = cipher.encrypt(new JSONObject(parameter).toString(), hehe + tag).trim();

			int jsonLen = jsonStr.getBytes().length;
			// Frame layout: byte 0 is 50, the body length is written from index 1, the tag from
			// index 3 and the encrypted text from index 8; a 40-byte body gives a 48-byte frame.
			bytes = new byte[8 + jsonLen];
			bytes[0] = 50;
			ByteWriter.writeInt(bytes, jsonLen, 1);
			System.arraycopy(tag.getBytes(), 0, bytes, 3,
					tag.getBytes().length);
			System.arraycopy(jsonStr.getBytes(), 0, bytes, 8, jsonLen);
			Logger.debug(TAG, "packag json=" + jsonStr + ",jsonLen=" + jsonLen);
		} catch (Exception e) {
			Logger.logException(TAG, e);
			e.printStackTrace();
			bytes = null;
		}

		return bytes;
	}

}
