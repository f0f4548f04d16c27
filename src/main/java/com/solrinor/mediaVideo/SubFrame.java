package com.solrinor.mediaVideo;

import com.solrinor.util.ByteUtils;

/**
 * One fragment of a video frame as a type 70 packet carries it. The 25-byte header: [0] 70, [1..2]
 * body length, [3] bit 0 set on a predicted frame and clear on a key frame, [4..7] frame index,
 * [8..15] timestamp in ms, [17..18] fragment count, [19..22] fragment index (all little-endian);
 * then up to 1400 bytes of the frame's H.264 data.
 */
public class SubFrame {
	static final int HEADER = 25;

	private final int index;
	private final int subIndex;
	private final int subCount;
	private final boolean complete;
	private final long timestamp;
	private final byte[] data;

	public SubFrame(byte[] packet) {
		int length = ByteUtils.toInt(packet, 1);
		complete = (packet[3] & 1) == 0;
		index = ByteUtils.readInt(packet, 4);
		timestamp = (ByteUtils.readInt(packet, 8) & 0xFFFFFFFFL) | ((long) ByteUtils.readInt(packet, 12) << 32);
		subCount = ByteUtils.readShort(packet, 17);
		subIndex = ByteUtils.readInt(packet, 19);
		data = new byte[length];
		System.arraycopy(packet, HEADER, data, 0, length);
	}

	public int getIndex() {
		return index;
	}

	public int getSubIndex() {
		return subIndex;
	}

	public int getSubCount() {
		return subCount;
	}

	/**
	 * True for the fragments of a key frame.
	 */
	public boolean isComplete() {
		return complete;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public byte[] getData() {
		return data;
	}
}
