package com.solrinor.mediaVideo;

import android.opengl.GLSurfaceView;

import com.calrinix.cam.MediaActivity;

/**
 * The video surface of the OpenGL ES 2.0 path; it draws only when GLFrameRenderer has a new frame.
 */
public class VideoGLSurfaceView extends GLSurfaceView {

	public VideoGLSurfaceView(MediaActivity activity) {
		super(activity);
	}

	@Override
	public void setRenderer(Renderer renderer) {
		super.setRenderer(renderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}
}
