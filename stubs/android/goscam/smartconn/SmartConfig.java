package android.goscam.smartconn;

import com.solrinor.network.crypto.BizCipher;
import com.solrinor.network.crypto.RandomKeyGenerator;

/**
 * Stand-in for the Goscam smart-config settings, which can't be had here: the bind code, the
 * Wi-Fi name and password and the user tag the phone hands to a y1 camera. build() makes the
 * packet SmartConnection sends: an 8-character key and the fields, joined by \u0001, encrypted
 * with the project's BizCipher under that key (as the app's QR codes are).
 */
public class SmartConfig {
	public String code;
	public String ssid;
	public String pwd;
	public String usr;
	private byte[] packet;

	public SmartConfig() {
	}

	public byte[] build() {
		String key = RandomKeyGenerator.generate(8);
		String text = usr + '\1' + ssid + '\1' + pwd + '\1' + code;
		try {
			packet = (key + new BizCipher().encrypt(text, key)).getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return packet;
	}

	byte[] packet() {
		return packet != null ? packet : build();
	}
}
