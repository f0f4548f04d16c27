package com.solrinor.mediaVideo;

import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.MediaActivity;

/**
 * Takes the type 70 packets of the live stream, puts each frame together from its fragments,
 * decodes it with VideoLib and hands it to PixelQueue for the render thread. The canvas path gets
 * RGB_565 pixels, the GL path the Y/U/V planes.
 */
public class VideoPlayer implements FrameSource {
	private static final String logTag = VideoPlayer.class.getSimpleName();
	private static VideoPlayer instance;

	private final Object lock = new Object();
	private final VideoLib videoLib = new VideoLib();
	private VideoFrame frame;

	private VideoPlayer() {
	}

	public static synchronized VideoPlayer getInstance() {
		if (instance == null) {
			instance = new VideoPlayer();
		}
		return instance;
	}

	@Override
	public Object getLock() {
		return lock;
	}

	/**
	 * One packet from the TCP receiver: header and body of a fragment.
	 */
	public void addData(byte[] packet, MediaActivity activity) {
		feedFrame(packet, activity);
	}

	/**
	 * One packet from the UDT receiver.
	 */
	public void putData(byte[] packet, MediaActivity activity) {
		feedFrame(packet, activity);
	}

	@Override
	public boolean isReady(MediaActivity activity) {
		return frame != null && frame.hasAllSubFrames();
	}

	/**
	 * Adds the fragment; a frame is decoded once all its fragments are in. A fragment of a newer
	 * frame drops the unfinished one, a late fragment of an older frame is dropped. Returns whether
	 * a frame was handed on.
	 */
	@Override
	public boolean feedFrame(byte[] packet, MediaActivity activity) {
		SubFrame subFrame = new SubFrame(packet);
		if (frame == null) {
			frame = new VideoFrame();
		}
		int result = frame.addSubFrame(subFrame, subFrame.getIndex());
		if (result < 0) {
			return false;
		}
		if (result > 0) {
			Logger.debug(logTag, "丢弃不完整的帧 " + frame.getIndex());
			frame.release();
			frame = new VideoFrame();
			frame.addSubFrame(subFrame, subFrame.getIndex());
		}
		if (!frame.hasAllSubFrames()) {
			return false;
		}
		VideoFrame done = frame;
		frame = null;
		return decode(done, activity);
	}

	private boolean decode(VideoFrame done, MediaActivity activity) {
		byte[] data = done.assemble();
		byte[][] yuv = videoLib.decode(data, data.length);
		if (yuv == null) {
			return false;
		}
		if (AppConfig.useGlRender) {
			done.setYPlane(yuv[0]);
			done.setUPlane(yuv[1]);
			done.setVPlane(yuv[2]);
		} else {
			byte[] rgb = new byte[videoLib.getWidth() * videoLib.getHeight() * 2];
			videoLib.yuvToRgb565(rgb, yuv[0], yuv[1], yuv[2]);
			done.setRawData(rgb);
		}
		// The render thread waits this long before it shows the frame.
		done.setTimestamp(PlaybackClock.getInstance().computeDelay(done.getTimestamp(), done.isComplete()));
		if (activity.isRecordingActive) {
			activity.onVideoFrame(done);
		}
		PixelQueue.getInstance().push(done, activity);
		return true;
	}

	/**
	 * Drops the queued and the unfinished frames and the decoder's state; the next stream starts on a
	 * key frame.
	 */
	public void stop() {
		// A receiver blocked on the full PixelQueue holds lock: the clear lets it hand on and let go.
		PixelQueue.getInstance().clear();
		synchronized (lock) {
			if (frame != null) {
				frame.release();
				frame = null;
			}
			videoLib.release();
		}
	}

	@Override
	public void clear() {
		stop();
	}
}
