/*
 * Maps the fixed 1088-byte LAN search packet to fields and back. The ByteBuffer constructor reads
 * a 4-byte command and then nine fixed-width byte fields, and toByteBuffer writes them in the same
 * order. equals compares everything after the command, clone copies every array, and the static
 * helpers reverse byte order for 16-, 32- and 64-bit values.
 */
package android.goscam.smartconn;

import java.nio.ByteBuffer;

/**
 * 局域网搜索数据包结构, 共1088字节; nCmd 以网络字节序传输
 */
public class DeviceLocalInfo implements Cloneable {
	private int nCmd;
	/**
	 * With the 4-byte command, the widths from here down add up to the packet size:
	 * 4+24+20+28+16+156+8+32+64+736 = 1088.
	 */
	private byte[] szPacketFlag = new byte[24];
	private byte[] szDeviceName = new byte[20];
	private byte[] reserved1 = new byte[28];
	private byte[] szDeviceIP = new byte[16];
	private byte[] paramBlock = new byte[156];
	private byte[] szCameraVer = new byte[8];
	private byte[] reserved2 = new byte[32];
	private byte[] szCamSerial = new byte[64];
	private byte[] extraData = new byte[736];

	public DeviceLocalInfo() {
	}

	public DeviceLocalInfo(ByteBuffer bb) {
		// For a big-endian buffer, getInt followed by the byte swap turns wire bytes 66 00 00 00
		// into 0x66000000 and then into 0x66. Each later get needs the full field width remaining,
		// or it throws BufferUnderflowException.
		nCmd = ntohi(bb.getInt());
		bb.get(szPacketFlag, 0, 24);
		bb.get(szDeviceName, 0, 20);
		bb.get(reserved1, 0, 28);
		bb.get(szDeviceIP, 0, 16);
		bb.get(paramBlock, 0, 156);
		bb.get(szCameraVer, 0, 8);
		bb.get(reserved2, 0, 32);
		bb.get(szCamSerial, 0, 64);
		bb.get(extraData, 0, 736);
	}

	public ByteBuffer toByteBuffer() {
		ByteBuffer bb = ByteBuffer.allocate(1088);

		// This mirrors the constructor, so 0x66 is swapped to 0x66000000 and goes out as the bytes
		// 66 00 00 00.
		bb.putInt(htoni(nCmd));
		bb.put(szPacketFlag, 0, 24);
		bb.put(szDeviceName, 0, 20);
		bb.put(reserved1, 0, 28);
		bb.put(szDeviceIP, 0, 16);
		bb.put(paramBlock, 0, 156);
		bb.put(szCameraVer, 0, 8);
		bb.put(reserved2, 0, 32);
		bb.put(szCamSerial, 0, 64);
		bb.put(extraData, 0, 736);

		// The flip leaves position 0 and limit 1088, so a reader sees the whole packet.
		bb.flip();
		return bb;
	}

	protected static final String byteToString(byte[] szOrg) {
		int i = 0;
		// The scan stops at the first zero byte, or at the array end if the field has none, and
		// the bytes are decoded with the platform default charset.
		while (i < szOrg.length && szOrg[i] != '\0') {
			i++;
		}
		return new String(szOrg, 0, i);
	}

	protected static final byte[] StringToByte(String str, int byte_len) {
		byte[] dst = new byte[byte_len];
		byte[] src = str.getBytes();
		// At most byte_len bytes are copied and the rest stay zero, so "GosGet" in a 24-byte field
		// gives 6 bytes and then 18 zeros; a longer string is cut off with no terminator.
		for (int i=0; i<src.length && i<byte_len; ++i) {
			dst[i] = src[i];
		}
		return dst;
	}

	public String getDeviceIP() {
		return byteToString(szDeviceIP);
	}

	public String getCamSerial() {
		return byteToString(szCamSerial);
	}

	public void setPacketFlag(String flag) {
		szPacketFlag = StringToByte(flag, szPacketFlag.length);
	}

	public int getCmd() {
		return nCmd;
	}

	public void setCmd(int nCmd) {
		this.nCmd = nCmd;
	}

	public boolean equals(Object obj) {
		if (obj instanceof DeviceLocalInfo) {
			DeviceLocalInfo d = (DeviceLocalInfo) obj;
			if (this == d) {
				return true;
			}
			ByteBuffer other = d.toByteBuffer();
			ByteBuffer self = this.toByteBuffer();
			// Skipping the first 4 bytes leaves out nCmd, so two packets that differ only in their
			// command compare equal.
			other.position(4);
			self.position(4);
			return other.equals(self);
		}
		return false;
	}

	public Object clone() {
		DeviceLocalInfo o = null;
		try {
			o = (DeviceLocalInfo) super.clone();
			// Each array is copied, so the clone and this object never share field storage.
			o.szPacketFlag = this.szPacketFlag.clone();
			o.szDeviceName = this.szDeviceName.clone();
			o.reserved1 = this.reserved1.clone();
			o.szDeviceIP = this.szDeviceIP.clone();
			o.paramBlock = this.paramBlock.clone();
			o.szCameraVer = this.szCameraVer.clone();
			o.reserved2 = this.reserved2.clone();
			o.szCamSerial = this.szCamSerial.clone();
			o.extraData = this.extraData.clone();
		}
		catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

	public final static long htonl(long addr) {
		return ((addr >> 56) & 0xffL)
					| ((addr << 56) & 0xff00000000000000L)
					| ((addr >> 40) & 0xff00L)
					| ((addr << 40) & 0xff000000000000L)
					| ((addr >> 24) & 0xff0000L)
					| ((addr << 24) & 0xff0000000000L)
					| ((addr >> 8) & 0xff000000L)
					| ((addr << 8) & 0xff00000000L);
	}

	public final static long nthol(long addr) {
		return htonl(addr);
	}

	public final static int htoni(int addr) {
		// Reverses the four bytes, so 0x12345678 becomes 0x78563412; each mask drops the sign bits
		// that the arithmetic shifts bring in.
		return ((addr >> 24) & 0xff)
				| ((addr << 24) & ~0xffffff)
				| ((addr >> 8) & 0xff00)
				| ((addr << 8) & 0xff0000);
	}

	public final static int ntohi(int addr) {
		return htoni(addr);
	}

	public final static short htons(short addr) {
		return (short)((addr >> 8) & 0xff | (addr << 8) & 0xff00);
	}

	public final static short ntohs(short addr) {
		return htons(addr);
	}
}
