package com.solrinor.mediaVideo;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.model.Picture;

import java.nio.ByteBuffer;

/**
 * The H.264 codec of the live view. The phone's native decoder library can't be had, so frames are
 * decoded in Java by JCodec's H264Decoder (Annex B in, I420 planes out); the conversion to RGB_565
 * for the canvas is done here too.
 */
public class VideoLib {
	private H264Decoder decoder;
	/** JCodec's scratch planes (it keeps its reference frames as copies), reused from frame to frame. */
	private byte[][] buffer;
	private int width;
	private int height;

	public VideoLib() {
	}

	/**
	 * Size of the frames yuvToRgb565 converts.
	 */
	public void init(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Decodes one frame (Annex B NAL units; a key frame carries its SPS and PPS). Returns the Y, U
	 * and V planes (width*height and a quarter of it each) and takes over the picture's size, or
	 * null when the data can't be decoded, e.g. a predicted frame without its key frame.
	 */
	public byte[][] decode(byte[] data, int len) {
		if (decoder == null) {
			decoder = new H264Decoder();
		}
		try {
			// room for 1080p, or the picture's size when larger (read from the SPS of a key frame):
			// a stream that grows (a higher quality) still fits
			int w = width;
			int h = height;
			VideoCodecMeta meta = H264Utils.getRawSPS(ByteBuffer.wrap(data, 0, len)).isEmpty() ? null
					: decoder.getCodecMeta(ByteBuffer.wrap(data, 0, len));
			if (meta != null && meta.getSize() != null) {
				w = Math.max(w, meta.getSize().getWidth());
				h = Math.max(h, meta.getSize().getHeight());
			}
			int size = ((Math.max(w, 1920) + 15) & ~15) * ((Math.max(h, 1088) + 15) & ~15);
			if (buffer == null || buffer[0].length != size) {
				buffer = new byte[3][size];
			}
			Picture pic = decoder.decodeFrame(ByteBuffer.wrap(data, 0, len), buffer);
			if (pic == null) {
				return null;
			}
			width = pic.getCroppedWidth();
			height = pic.getCroppedHeight();
			byte[][] yuv = new byte[3][];
			for (int plane = 0; plane < 3; plane++) {
				int shift = plane == 0 ? 0 : 1;
				int pw = width >> shift;
				int ph = height >> shift;
				int stride = pic.getPlaneWidth(plane);
				byte[] src = pic.getPlaneData(plane);
				byte[] dst = new byte[pw * ph];
				// JCodec keeps samples as value - 128.
				for (int y = 0; y < ph; y++) {
					for (int x = 0; x < pw; x++) {
						dst[y * pw + x] = (byte) (src[y * stride + x] + 128);
					}
				}
				yuv[plane] = dst;
			}
			return yuv;
		} catch (RuntimeException e) {
			e.printStackTrace();
			return null;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * I420 (full range) to RGB_565, two bytes a pixel, low byte first as Bitmap.copyPixelsFromBuffer
	 * takes it.
	 */
	public void yuvToRgb565(byte[] rgb, byte[] y, byte[] u, byte[] v) {
		int cw = width / 2;
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				int yy = y[j * width + i] & 0xFF;
				int c = (j / 2) * cw + i / 2;
				int uu = (u[c] & 0xFF) - 128;
				int vv = (v[c] & 0xFF) - 128;
				int r = clamp(yy + ((91881 * vv) >> 16));
				int g = clamp(yy - ((22554 * uu + 46802 * vv) >> 16));
				int b = clamp(yy + ((116130 * uu) >> 16));
				int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
				int o = (j * width + i) * 2;
				rgb[o] = (byte) pixel;
				rgb[o + 1] = (byte) (pixel >> 8);
			}
		}
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}

	public void release() {
		decoder = null;
	}
}
