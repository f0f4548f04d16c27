/*
 * Draws planar YUV frames on a GLSurfaceView with OpenGL ES 2.0 and leaves shader and texture work
 * to a GLProgram. allocateBuffers creates the three plane buffers. updateFrame copies each frame
 * into them from the caller's thread and requests a render. onDrawFrame runs on the GL thread and
 * rewinds, uploads and draws them. The renderer's own monitor guards the buffers and the frame
 * size between those threads.
 */
package com.solrinor.mediaVideo;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.solrinor.log.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL渲染类,作为VideoGLSurfaceView类的渲染成员
 *
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private final static String logTag = GLFrameRenderer.class.getSimpleName();
    private GLSurfaceView glSurfaceView;
    private GLProgram program = new GLProgram(0);
    /**
     * -1 means no buffers exist yet, so the first allocateBuffers call with positive sizes always
     * allocates.
     */
    private int frameWidth = -1, frameHeight = -1;
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;

    public GLFrameRenderer(GLSurfaceView view) {
        glSurfaceView = view;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Logger.info(logTag, "GLFrameRenderer :: onSurfaceCreated");
        program.buildProgram();
        Logger.info(logTag, "GLFrameRenderer :: buildProgram done");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Logger.info(logTag, "GLFrameRenderer :: onSurfaceChanged");

        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (this) {
            // y stays null until allocateBuffers runs, and until then nothing is drawn.
            // updateFrame's put calls leave each position after the written bytes, which is why
            // all three buffers are rewound to 0 before upload.
            if (y != null) {
                ((Buffer) y).position(0);
                ((Buffer) u).position(0);
                ((Buffer) v).position(0);
                program.buildTextures(y, u, v, frameWidth, frameHeight);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                program.drawFrame();
            }
        }
    }

    /**
     * All three plane buffers are reallocated only when either dimension differs from the current
     * ones; otherwise, or for non-positive sizes, this does nothing.
     */
    public void allocateBuffers(int width, int height) {
        Logger.info(logTag, "INIT E");

        // Buffers are only reallocated when either dimension changes
        if (width <= 0 || height <= 0 || (width == frameWidth && height == frameHeight)) {
            Logger.info(logTag, "INIT X");
            return;
        }
        // Luma gets width*height bytes and each chroma plane a quarter of that, by integer
        // division: 641x480 gives 307680 and 76920 bytes.
        int size1 = width * height;
        int size2 = size1 / 4;

        // This is the same monitor onDrawFrame uses, so the GL thread never pairs a new Y buffer
        // with old U/V buffers or stale dimensions.
        synchronized (this) {
            Logger.debug(logTag, "初始化 y u v!");
            frameWidth = width;
            frameHeight = height;
            y = ByteBuffer.allocate(size1);
            u = ByteBuffer.allocate(size2);
            v = ByteBuffer.allocate(size2);
            ((Buffer) y).clear();
            ((Buffer) u).clear();
            ((Buffer) v).clear();

            // Every chroma byte is set to 0x80, so a frame drawn before the first updateFrame has
            // defined U and V contents.
            byte uv[] = new byte[size2];
            Arrays.fill(uv, 0, uv.length, (byte) 0x80);
            u.put(uv, 0, uv.length);
            v.put(uv, 0, uv.length);
        }
        Logger.info(logTag, "INIT X");
    }


    /**
     * Nothing happens when ydata is null. Otherwise udata and vdata must also be non-null and each
     * array must fit its buffer, or put throws.
     */
    public void updateFrame(byte[] ydata, byte[] udata, byte[] vdata) {
        if (ydata != null) {
            synchronized (this) {
                if (y != null) {
                    ((Buffer) y).clear();
                    y.put(ydata, 0, ydata.length);
                }
                if (u != null) {
                    ((Buffer) u).clear();
                    u.put(udata, 0, udata.length);
                }
                if (v != null) {
                    ((Buffer) v).clear();
                    v.put(vdata, 0, vdata.length);
                }
            }
            glSurfaceView.requestRender(); //请求去渲染
        } else {
            Logger.debug(logTag, "ydata==null");
        }
    }
}
