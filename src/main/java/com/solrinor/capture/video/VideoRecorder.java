package com.solrinor.capture.video;

import android.content.Context;

import com.solrinor.log.Logger;
import com.solrinor.mediaAudio.AudioPlayer;
import com.solrinor.util.PlayHelper;

import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Records the live stream into dir/name.mp4. The phone's native MP4 recorder can't be had; the
 * device's H.264 frames go into the file as they came (no re-encoding) through JCodec's MP4 muxer,
 * at the device's frame rate, and its sound as a 16-bit PCM track that starts with the first frame.
 * VideoSaver finishes the file, cancel drops it.
 */
public class VideoRecorder {
	private static final String TAG = VideoRecorder.class.getSimpleName();
	private static final byte[] START_CODE = {0, 0, 0, 1};
	static SeekableByteChannel out;
	static MP4Muxer muxer;
	static MuxerTrack videoTrack;
	static PCMMP4MuxerTrack audioTrack;
	static File file;
	static int frames;
	static int fps;
	static byte[] parameterSets;

	public static String createFileName() {
		return new PlayHelper().newFileName();
	}

	public static synchronized void start(String dir, String name, int fps, int width, int height, byte[] sps,
			byte[] pps, int spsLen, int ppsLen) {
		try {
			new File(dir).mkdirs();
			file = new File(dir, name + ".mp4");
			out = NIOUtils.writableChannel(file);
			muxer = MP4Muxer.createMP4MuxerToChannel(out);
			videoTrack = muxer.addVideoTrack(Codec.H264,
					VideoCodecMeta.createSimpleVideoCodecMeta(new Size(width, height), ColorSpace.YUV420J));
			AudioPlayer player = AudioPlayer.getInstance();
			audioTrack = muxer.addPCMAudioTrack(
					new AudioFormat(player.getSampleRate(), 16, player.getChannels(), true, false));
			VideoRecorder.fps = fps;
			frames = 0;
			// The first frame gets the SPS and PPS, from which the muxer writes the track's avcC.
			ByteArrayOutputStream ps = new ByteArrayOutputStream();
			ps.write(START_CODE);
			ps.write(sps, 0, spsLen);
			ps.write(START_CODE);
			ps.write(pps, 0, ppsLen);
			parameterSets = ps.toByteArray();
			Logger.debug(TAG, "record " + file + " " + width + "x" + height + "@" + fps);
		} catch (IOException e) {
			e.printStackTrace();
			close();
		}
	}

	/**
	 * One whole frame as it came (its NAL units with their start codes); keyFlag 1 marks a key
	 * frame.
	 */
	public static synchronized void writeVideo(byte[] data, int len, int keyFlag) {
		if (videoTrack == null) {
			return;
		}
		try {
			ByteBuffer frame = ByteBuffer.allocate((frames == 0 ? parameterSets.length : 0) + len);
			if (frames == 0) {
				frame.put(parameterSets);
			}
			frame.put(data, 0, len);
			frame.flip();
			videoTrack.addFrame(Packet.createPacket(frame, frames, fps, 1, frames,
					keyFlag == 1 ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
			frames++;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The device's PCM sound; what comes before the first frame is dropped.
	 */
	public static synchronized void writeAudio(byte[] data, int len) {
		if (audioTrack == null || frames == 0) {
			return;
		}
		try {
			audioTrack.addSamples(ByteBuffer.wrap(data, 0, len));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the file's index and closes it. Returns the file, or null when no frame was written
	 * (the file is removed then).
	 */
	static synchronized File finish() {
		if (muxer == null) {
			return null;
		}
		boolean saved = false;
		if (frames > 0) {
			try {
				muxer.finish();
				saved = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		close();
		if (!saved) {
			file.delete();
		}
		Logger.debug(TAG, "saved " + file + ": " + saved + ", " + frames + " frames");
		return saved ? file : null;
	}

	private static void close() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		out = null;
		muxer = null;
		videoTrack = null;
		audioTrack = null;
	}

	/**
	 * Ends the recording and, when delete is set, removes what was written.
	 */
	public static synchronized void cancel(Context context, boolean delete) {
		close();
		if (delete && file != null) {
			file.delete();
		}
	}
}
