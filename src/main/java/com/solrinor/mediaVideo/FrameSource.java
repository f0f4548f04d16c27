/*
 * Contract for a frame store: a shared lock, a readiness check, raw-frame intake and clearing.
 */
package com.solrinor.mediaVideo;

import com.calrinix.cam.MediaActivity;

public interface FrameSource {

    Object getLock();

    boolean isReady(MediaActivity activity);

    boolean feedFrame(byte[] data, MediaActivity activity);

    void clear();

}
