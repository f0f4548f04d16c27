/*
 * Bounded, process-wide queue of up to three VideoFrames, handed from a producer to the render
 * thread. push blocks while the queue is full and then notifies the activity's lock, which wakes a
 * consumer waiting there. The consumer checks size and polls. isReady and feedFrame always return
 * false, so frames enter only through push.
 */
package com.solrinor.mediaVideo;

import android.util.Log;

import com.calrinix.cam.MediaActivity;

import java.util.concurrent.ArrayBlockingQueue;

public class PixelQueue implements FrameSource {
    private String logTag = "PixelQueue";
    private static PixelQueue instance;
    private ArrayBlockingQueue<VideoFrame> queue = null;
    private final Object lock = new Object();
    @Override
    public Object getLock() {
        return lock;
    }
    private final int capacity = 3;
    private final int minFrames = 0;
    private boolean running = true;

    private PixelQueue() {
        queue = new ArrayBlockingQueue<VideoFrame>(capacity);
    }

    public static PixelQueue getInstance() {
        if (instance == null) {
            instance = new PixelQueue();
        }
        return instance;
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /**
     * Also empties the old queue, so any holder of the old instance sees it empty while the next
     * getInstance builds a fresh one.
     */
    public void reset() {
        instance = null;
        if (queue != null) queue.clear();
    }

    public VideoFrame poll() {
        return queue.poll();
    }

    @Override
    public boolean isReady(MediaActivity activity) {
        return false;
    }

    @Override
    public boolean feedFrame(byte[] data, MediaActivity activity) {
        return false;
    }

    public void push(VideoFrame frame, MediaActivity activity) {
        try {
            if (queue != null) {
                // An interrupt while blocked here is caught below, and the frame is dropped.
                queue.put(frame);//把消息加入消息队列，如果队列满了，则一致等待
                synchronized (activity.lock) {
                    activity.lock.notify();
                }
            } else {
                Log.e(logTag, "myQueue为空！！");
            }
        } catch (Exception e) {
            Log.e(logTag, "PixelQueue队列满了！！！！");
        }
    }


    public int size() {
        return queue.size();
    }

    @Override
    public void clear() {
        if (queue != null) queue.clear();
    }

}
