/*
 * Turns stream timestamps into waits against elapsedRealtime: a key frame anchors a shared static
 * base, and later frames get the milliseconds left until they are due.
 */
package com.solrinor.mediaVideo;

import android.os.SystemClock;

import com.solrinor.log.Logger;

public class PlaybackClock {
    private static String logTag = PlaybackClock.class.getSimpleName();
    private static PlaybackClock instance = null;
    private static long timeBase = 0;
    private PlaybackClock() {
    }

    public static PlaybackClock getInstance() {
        if (instance == null) {
            instance = new PlaybackClock();
        }
        return instance;
    }

    public long computeDelay(long frameTime, boolean isKeyFrame) {
        long delay = 0L;

        if (isKeyFrame) {
            // E.g. key frame 1000 at elapsed time 50000 gives base 49000, and frame 1040 at
            // elapsed 50020 then gets 1040 - 1020 = 20 ms. A late frame gets a negative value, and
            // before any key frame the base is 0 and the delay stays 0.
            timeBase = SystemClock.elapsedRealtime() - frameTime;
            Logger.debug(logTag, "timeBase = " + timeBase + ",playTime=" + frameTime);
        } else {
            if (timeBase != 0) {
                delay = frameTime - (SystemClock.elapsedRealtime() - timeBase);
            } else {
                delay = 0;
            }
        }

        return delay;
    }

}
