/*
 * Draws I420 frames with OpenGL ES 2.0 and must run on the thread that holds the GL context.
 * buildProgram compiles and links the two shaders once and resets the cached frame size. For each
 * frame, buildTextures uploads the Y, U and V planes into three luminance textures, then drawFrame
 * binds them to three consecutive texture units and draws a full-screen quad. The fragment shader
 * converts the samples to RGB.
 */
package com.solrinor.mediaVideo;

import android.opengl.GLES20;

import com.solrinor.log.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 program that draws an I420 frame: the Y, U and V planes go into three luminance
 * textures and the fragment shader turns them into RGB on a full-screen quad.
 */
public class GLProgram {
	private static final String TAG = GLProgram.class.getSimpleName();

	private static final String VERTEX_SHADER = "attribute vec4 vPosition;\n"
			+ "attribute vec2 a_texCoord;\n"
			+ "varying vec2 tc;\n"
			+ "void main() {\n"
			+ "gl_Position = vPosition;\n"
			+ "tc = a_texCoord;\n"
			+ "}\n";

	private static final String FRAGMENT_SHADER = "precision mediump float;\n"
			+ "uniform sampler2D tex_y;\n"
			+ "uniform sampler2D tex_u;\n"
			+ "uniform sampler2D tex_v;\n"
			+ "varying vec2 tc;\n"
			+ "void main() {\n"
			+ "float y = texture2D(tex_y, tc).r;\n"
			+ "float u = texture2D(tex_u, tc).r - 0.5;\n"
			+ "float v = texture2D(tex_v, tc).r - 0.5;\n"
			+ "gl_FragColor = vec4(y + 1.402 * v, y - 0.344 * u - 0.714 * v, y + 1.772 * u, 1.0);\n"
			+ "}\n";

	/**
	 * Triangle-strip corners in clip space: bottom-left, bottom-right, top-left, top-right. COORDS
	 * gives the bottom corners t=1, so the first uploaded row (t=0) lands at the top of the
	 * screen.
	 */
	private static final float[] SQUARE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
	private static final float[] COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

	private final int textureUnit;
	private int program;
	private int positionHandle, coordHandle;
	private final int[] textures = new int[3];
	/**
	 * -1 means no textures exist yet, so the first buildTextures call always generates them.
	 */
	private int frameWidth = -1, frameHeight = -1;
	private final FloatBuffer vertices = floats(SQUARE);
	private final FloatBuffer coords = floats(COORDS);

	/**
	 * The planes use texture units textureUnit to textureUnit + 2.
	 */
	public GLProgram(int textureUnit) {
		this.textureUnit = textureUnit;
	}

	public void buildProgram() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
		GLES20.glLinkProgram(program);
		positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
		coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
		frameWidth = -1;
		frameHeight = -1;
		Logger.debug(TAG, "program=" + program);
	}

	/**
	 * Uploads the three planes; the textures are made anew when the frame size changes.
	 */
	public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
		if (width != frameWidth || height != frameHeight) {
			// frameWidth is positive only after an earlier generation, so nothing is deleted on
			// the first frame or after buildProgram.
			if (frameWidth > 0) {
				GLES20.glDeleteTextures(3, textures, 0);
			}
			GLES20.glGenTextures(3, textures, 0);
			frameWidth = width;
			frameHeight = height;
		}
		upload(0, y, width, height);
		// Chroma planes are half size in each dimension: a 640x480 frame uploads 320x240 U and V
		// textures. With an odd size the division rounds down.
		upload(1, u, width / 2, height / 2);
		upload(2, v, width / 2, height / 2);
	}

	public void drawFrame() {
		GLES20.glUseProgram(program);
		// Stride 8 is two 4-byte floats per vertex.
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertices);
		GLES20.glEnableVertexAttribArray(positionHandle);
		GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coords);
		GLES20.glEnableVertexAttribArray(coordHandle);
		String[] names = {"tex_y", "tex_u", "tex_v"};
		for (int i = 0; i < 3; i++) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			// The sampler uniform takes the unit index (textureUnit + i), not the
			// GL_TEXTURE0-based constant used by glActiveTexture.
			GLES20.glUniform1i(GLES20.glGetUniformLocation(program, names[i]), textureUnit + i);
		}
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		// glFinish blocks until the GPU has finished drawing before the attribute arrays are
		// disabled.
		GLES20.glFinish();
		GLES20.glDisableVertexAttribArray(positionHandle);
		GLES20.glDisableVertexAttribArray(coordHandle);
	}

	private void upload(int i, ByteBuffer plane, int width, int height) {
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
		// Plane rows are tightly packed. The default alignment of 4 would misread rows whose width
		// is not a multiple of 4, such as a 90-pixel-wide chroma plane.
		GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
				GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
		// No mipmaps are generated, so the filters must be non-mipmap LINEAR. CLAMP_TO_EDGE is
		// what ES 2.0 requires for non-power-of-two textures; otherwise the texture would sample
		// as black.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
	}

	private static int shader(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	private static FloatBuffer floats(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		// Rewinding to 0 makes glVertexAttribPointer read from the first float.
		buffer.put(values).position(0);
		return buffer;
	}
}
