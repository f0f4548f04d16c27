package android.goscam.smartconn;

import com.solrinor.stub.PacketRepeater;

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


	public byte[] build() {
		packet = PacketRepeater.keyed(usr + '\1' + ssid + '\1' + pwd + '\1' + code);
		return packet;
	}

	byte[] packet() {
		return packet != null ? packet : build();
	}
}
