/*
 * Plays frames from PixelQueue on one of two views, picked by AppConfig.useGlRender: a
 * VideoGLSurfaceView fed Y/U/V planes through GLFrameRenderer, or a SurfaceView drawn from an
 * RGB_565 bitmap. The constructor builds that view and adds it to the process layout. startRender
 * launches a separate Thread on run(), which polls the queue, paces each frame by its timestamp
 * and draws it. On an empty queue it waits on the activity's lock until PixelQueue.push or
 * stopRender notifies it. The first drawn frame swaps the displayed view and messages the
 * activity; zoom, scroll and popup requests also go through the activity's main handler.
 */
package com.solrinor.mediaVideo;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solrinor.activity.base.CgyScrollView;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.MediaActivity;
import com.calrinix.cam.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class VideoRenderThread extends Thread {
    private final static String logTag = VideoRenderThread.class.getSimpleName();
    private boolean stopped = false;
    PixelQueue pQueue = null;
    /**
     * run loops only while this is the current thread. stopRender nulls it to end the loop, and
     * startRender spawns a thread only while it is null.
     */
    private volatile Thread renderThread;
    private long lastFrameNanos = 0;
    /**
     * Cleared after the first wake from the idle wait, so video_loading_success is sent once per
     * instance.
     */
    private boolean firstFrameLoading = true;

    /**
     * Latest GL frame, replaced by run and read by getFrameBitmap, both under frameLock. release
     * leaves its planes intact.
     */
    private VideoFrame currentFrame = null;
    private Object frameLock = new Object();
    private boolean converting = false;//是否正在转换
    public int renderedFrameCount = 0;

    long lastFrameTime;
    long lastSeenTime;

    GLFrameRenderer glRenderer;
    MediaActivity activity;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    Matrix scaleMatrix;
    public Bitmap bitmap;
    private Canvas canvas;


    RelativeLayout processViewLayout, videoChatRoot;
    CgyScrollView scrollView;
    /**
     * Static, so a new instance's first frame can remove the view shown by the previous instance.
     */
    public static View displayedView;
    VideoGLSurfaceView glView;
    SurfaceCallback sCallback;

    public long frameTimestamp = 0;
    public long previousTimestamp = 0;//记录前一帧时间戳


    public VideoRenderThread(MediaActivity mainActivity, int width, int height) {
        converting = false;
        frameTimestamp = 0;
        previousTimestamp = 0;
        currentFrame = null;
        activity = mainActivity;

        videoWidth = width;
        videoHeight = height;
        videoLib = new VideoLib();
        videoLib.init(videoWidth, videoHeight);

        // RGB_565 uses 2 bytes per pixel, so any buffer copied in must hold width*height*2 bytes,
        // e.g. 614400 for 640x480.
        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);

        RelativeLayout.LayoutParams process_view_layout_params = new RelativeLayout.LayoutParams(mainActivity.surfaceWidth, mainActivity.surfaceHeight);
        process_view_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        processViewLayout = (RelativeLayout) mainActivity.findViewById(R.id.process_view_layout);
        processViewLayout.setLayoutParams(process_view_layout_params);
        videoChatRoot = (RelativeLayout) mainActivity.findViewById(R.id.video_chat_root);
        scrollView = (CgyScrollView) mainActivity.findViewById(R.id.my_omnidirectionalScrollView);
        scrollView.setDrawImage(this);

        Logger.debug(logTag, "scrollView.getWidth()====" + scrollView.getWidth()
                + ",scrollView.getHeight()===" + scrollView.getHeight());

        if (AppConfig.useGlRender) {
            glView = new VideoGLSurfaceView(mainActivity);
            RelativeLayout.LayoutParams glview_layout_params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            glview_layout_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            glView.setLayoutParams(glview_layout_params);

            glRenderer = new GLFrameRenderer(glView);
            glRenderer.allocateBuffers(videoWidth, videoHeight);
            // GLSurfaceView requires the client version to be set before setRenderer.
            glView.setEGLContextClientVersion(2);
            glView.setRenderer(glRenderer);
            processViewLayout.addView(glView, 0);
        } else {
            //软解码
            surfaceWidth = mainActivity.surfaceWidth;
            // The surface size is set here and in setScale, and run builds its scale matrix from
            // it at start. In GL mode both values stay 0 and that matrix goes unused.
            surfaceHeight = mainActivity.surfaceHeight;
            RelativeLayout.LayoutParams surface_layout_params = new RelativeLayout.LayoutParams(mainActivity.surfaceWidth, mainActivity.surfaceHeight);
            surfaceView = new SurfaceView(mainActivity);
            surfaceView.setLayoutParams(surface_layout_params);
            surfaceView.setFocusable(false);
            surfaceHolder = surfaceView.getHolder();
            sCallback = new SurfaceCallback();
            surfaceHolder.addCallback(sCallback);
            processViewLayout.addView(surfaceView, 0);
        }


    }

    /**
     * pQueue is assigned only here. Because run loops only while it is renderThread, calling start
     * on this object directly ends run at once. A second call while running does nothing; after
     * stopRender, a call starts a new thread on this same object.
     */
    public void startRender() {
        pQueue = PixelQueue.getInstance();
        if (renderThread == null) {
            renderThread = new Thread(this);
            renderThread.start();
        }
    }

    public Bitmap getFrameBitmap() {
        if (AppConfig.useGlRender) {
            // The lock is held for the whole conversion, so run cannot swap currentFrame midway.
            // run also sleeps under this lock, so this call can wait out a frame's pacing delay.
            synchronized (frameLock) {
                converting = true;
                if (currentFrame != null) {
                    try {
                        // These sizes come from the activity's video size and must match the
                        // bitmap made in the constructor. E.g. 640x480 gives 614400 bytes here,
                        // 307200 luma and 76800 per chroma plane. A plane longer than its array
                        // throws, which is caught and yields null.
                        byte[] rectData = new byte[activity.videoWidth * activity.videoHeight * 2];
                        byte[] ydata = new byte[activity.videoWidth * activity.videoHeight];
                        byte[] udata = new byte[(int) (activity.videoWidth * activity.videoHeight * 0.25f)];
                        byte[] vdata = new byte[(int) (activity.videoWidth * activity.videoHeight * 0.25f)];
                        System.arraycopy(currentFrame.getYPlane(), 0, ydata, 0, currentFrame.getYPlane().length);
                        System.arraycopy(currentFrame.getUPlane(), 0, udata, 0, currentFrame.getUPlane().length);
                        System.arraycopy(currentFrame.getVPlane(), 0, vdata, 0, currentFrame.getVPlane().length);
                        videoLib.yuvToRgb565(rectData, ydata, udata, vdata);

                        ByteBuffer buffer = ByteBuffer.wrap(rectData);
                        bitmap.copyPixelsFromBuffer(buffer);

                        converting = false;
                        return bitmap;
                    } catch (Exception e) {
                        e.printStackTrace();
                        converting = false;
                    }
                } else {
                    converting = false;
                    Logger.debug(logTag, "vFrame_temp==null");
                    return null;
                }
            }
        } else {
            //软解码
            return bitmap;
        }
        return null;
    }


    /**
     * Reapplies the activity's surface size. In SurfaceView mode it also rebuilds the scale matrix
     * (e.g. 1280x720 over 640x360 scales by 2). It redraws only once run has drawn, since canvas
     * stays null until then.
     */
    public void refreshSurface() {
        Logger.debug(logTag, "Surface_width=" + activity.surfaceWidth + ",Surface_height=" + activity.surfaceHeight);
        RelativeLayout.LayoutParams process_view_layout_params = new RelativeLayout.LayoutParams(activity.surfaceWidth, activity.surfaceHeight);
        process_view_layout_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        processViewLayout.setLayoutParams(process_view_layout_params);
        Logger.debug(logTag, "scrollView.getWidth()=" + scrollView.getWidth() + ",scrollView.getHeight()=" + scrollView.getHeight());
        //更新surfaceView
        if (!AppConfig.useGlRender) {
            RelativeLayout.LayoutParams surface_layout_params = new RelativeLayout.LayoutParams(activity.surfaceWidth, activity.surfaceHeight);
            surfaceView.setLayoutParams(surface_layout_params);
            scaleMatrix = new Matrix();
            scaleMatrix.postScale(activity.surfaceWidth * 1f / videoWidth, activity.surfaceHeight * 1f / videoHeight);
            if (canvas != null) {
                canvas = surfaceHolder.lockCanvas(new Rect(0, 0, activity.surfaceWidth, activity.surfaceHeight));
                if (canvas != null) {
                    canvas.drawBitmap(bitmap, scaleMatrix, null);
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public void resumeRender() {
        // Forwarded to GLSurfaceView, which expects its onResume and onPause to follow the
        // activity's; nothing happens in SurfaceView mode.
        if (AppConfig.useGlRender) {
            if (glView != null) {
                glView.onResume();
            }
        }
    }

    public void pauseRender() {
        if (AppConfig.useGlRender) {
            if (glView != null) {
                glView.onPause();
            }
        }
    }


    public void stopRender() {
        stopped = true;
        // Wakes run if it is waiting on an empty queue. The interrupt below also breaks a wait
        // entered after this notify.
        synchronized (activity.lock) {
            activity.lock.notifyAll();
        }
        if (renderThread != null) {
            // The field is nulled before the interrupt, so the woken loop finds its condition
            // false and exits.
            Thread t = renderThread;
            renderThread = null;
            t.interrupt();
            Logger.debug(logTag, "Draw_Image已关闭=======================================================");
        }
        if (!AppConfig.useGlRender) {
            if (surfaceHolder != null) {
                surfaceHolder.removeCallback(sCallback);
            }
        }
    }

    VideoLib videoLib;


    @Override
    public void run() {
        FrameTimeAverager fta = new FrameTimeAverager();
        float scaleRatioX = (float) surfaceWidth / (float) videoWidth;
        float scaleRatioY = (float) surfaceHeight / (float) videoHeight;
        scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleRatioX, scaleRatioY);
        Paint bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);


        // Processing time of the previous frame, in nanoseconds
        long dt1 = 0;


        // dt1 holds the previous frame's processing time in nanoseconds. Clearing isExiting lets
        // the first drawn frame swap in this instance's view.
        activity.isExiting = false;

        while (Thread.currentThread() == renderThread) {
            if (pQueue.size() > 0) {
                renderedFrameCount++;
                if (AppConfig.useGlRender) {
                    long t0 = System.nanoTime();
                    VideoFrame vFrame = pQueue.poll();
                    synchronized (frameLock) {
                        if (!converting) {
                            currentFrame = vFrame;
                        }
                        if (vFrame != null) {
                            glRenderer.updateFrame(vFrame.getYPlane(), vFrame.getUPlane(), vFrame.getVPlane());
                        }
                        dt1 = System.nanoTime() - t0;
                        long espandMillis = 0;
                        // Mode 1 treats timestamps as absolute: the wait is the gap to the
                        // previous timestamp, capped at 70 ms, minus processing time. E.g. 1000
                        // then 1040 with 3 ms of work sleeps 37 ms, and a 200 ms gap sleeps 67.
                        // The first frame compares against 0, so it hits the cap. Other modes use
                        // the timestamp itself as the wait.
                        if (AppConfig.timestampMode == 1) {
                            frameTimestamp = vFrame.getTimestamp();
                            long deltaTimestamp = frameTimestamp - previousTimestamp;
                            previousTimestamp = frameTimestamp;
                            if (deltaTimestamp > 70) {
                                deltaTimestamp = 70;
                            }
                            espandMillis = deltaTimestamp - dt1 / 1000000;
                        } else {
                            espandMillis = vFrame.getTimestamp() - dt1 / 1000000;
                        }
                        if (espandMillis > 0) {
                            // The sleep runs while frameLock is held, so getFrameBitmap is blocked
                            // meanwhile.
                            SystemClock.sleep(espandMillis);
                        }
                        lastFrameNanos = System.nanoTime();
                        // release drops raw data and fragments but keeps the planes that
                        // currentFrame may still need.
                        vFrame.release();
                    }
                } else {
                    VideoFrame frame = pQueue.poll();
                    //播放时间差
                    long sleepMillis = 0;
                    if (AppConfig.timestampMode == 1) {
                        frameTimestamp = frame.getTimestamp();
                        long deltaTimestamp = frameTimestamp - previousTimestamp;
                        previousTimestamp = frameTimestamp;

                        //如果时间戳之间时间差大于70ms
                        if (deltaTimestamp > 70) {
                            deltaTimestamp = 70;
                        }
                        // The sleep comes before drawing, so the average of the last 30 draw times
                        // stands in for this frame's own time. Every sleep is at least 1 ms.
                        sleepMillis = deltaTimestamp - fta.getAverageMillis();//以补充的方式取得与上一帧的播放时间差
                    } else {
                        sleepMillis = frame.getTimestamp() - fta.getAverageMillis();//以更新的方式取得与上一帧的播放时间差
                    }
                    if (sleepMillis <= 0)
                        sleepMillis = 1;
                    SystemClock.sleep(sleepMillis);//毫秒
                    long t0 = System.nanoTime();

                    // Raw data must be RGB_565 pixels of the video size. This copy sits outside
                    // the try, so a short buffer ends the thread.
                    ByteBuffer buffer = ByteBuffer.wrap(frame.getRawData());
                    bitmap.copyPixelsFromBuffer(buffer);
                    try {
                        // The locked canvas is kept in the field, and refreshSurface and setScale
                        // treat a non-null value as a sign that drawing has begun. Exceptions here
                        // are swallowed so playback continues.
                        canvas = surfaceHolder.lockCanvas(new Rect(0, 0, surfaceWidth, surfaceHeight));
                        if (canvas != null) {
                            canvas.drawBitmap(bitmap, scaleMatrix, bitmapPaint);
                        }
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {

                    }

                    lastFrameNanos = System.nanoTime();
                    // The sample added is the previous frame's dt1, taken before dt1 is updated,
                    // so the average lags one frame and starts with 0.
                    fta.addSample((int) dt1);
                    dt1 = System.nanoTime() - t0;
                    frame.release();
                }

                //替换VideoView
                if (!activity.isExiting) {
                    // isExiting is cleared at run start and set below, so within this class only
                    // the first frame swaps views, and never after stopRender.
                    if (!stopped) {
                        activity.isExiting = true;
                        // The previous stream's view is removed on the UI thread, which owns the
                        // layout.
                        final View previousView = displayedView;
                        // previousView is captured before displayedView is reassigned, so the
                        // Runnable removes the old view and not the new one. removeViewInLayout
                        // skips the requestLayout that removeView would trigger.
                        processViewLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    processViewLayout.removeViewInLayout(previousView);
                                } catch (Exception e) {
                                }
                            }
                        });
                        if (AppConfig.useGlRender) {
                            displayedView = glView;
                        } else {
                            displayedView = surfaceView;
                        }
                        activity.mainHandler.sendEmptyMessage(R.id.Start_Render_Vedio);

                    }
                }
            } else {
                synchronized (activity.lock) {
                    try {
                        // Woken by PixelQueue.push's notify or stopRender's notifyAll. The loading
                        // message goes out on the first wake, whichever one caused it.
                        activity.lock.wait();
                        if (firstFrameLoading) {
                            activity.getMainHandler().sendEmptyMessage(R.id.video_loading_success);
                            firstFrameLoading = false;
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }

                }
            }

        }

    }

    public void setScale(int width, int height, double scale) {
        Logger.debug(logTag, "setScale!!!!!!!!!!!!!!!!!=======width=" + width + ",height=" + height);
        // A scale of 0 only shows the zoom tip and leaves the layout unchanged.
        if (scale == 0) {
            activity.getMainHandler().sendEmptyMessage(R.id.MEDIA_ZOOM_TIP);
        } else {
            Message msg = activity.getMainHandler().obtainMessage();
            // The scale is sent as a truncated percentage: 1.5 gives 150, 1.256 gives 125.
            msg.arg1 = (int) (scale * 100);
            msg.what = R.id.MEDIA_ZOOM_IN_OR_OUT;
            activity.getMainHandler().sendMessage(msg);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            processViewLayout.setLayoutParams(params);
            processViewLayout.postInvalidate();
            scrollView.postInvalidate();
            if (!AppConfig.useGlRender) {
                // Updating these makes run lock the new rect and use the new scaleMatrix on its
                // next draw. The redraw below, as in refreshSurface, happens only once run has
                // drawn.
                surfaceWidth = width;
                surfaceHeight = height;
                RelativeLayout.LayoutParams surface_layout_params = new RelativeLayout.LayoutParams(width, height);
                surfaceView.setLayoutParams(surface_layout_params);
                scaleMatrix = new Matrix();
                scaleMatrix.postScale(width * 1f / videoWidth, height * 1f / videoHeight);
                if (canvas != null) {
                    canvas = surfaceHolder.lockCanvas(new Rect(0, 0, width, height));
                    if (canvas != null) {
                        canvas.drawBitmap(bitmap, scaleMatrix, null);
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

    }

    /**
     * All callbacks are empty; run's null check on lockCanvas is what handles a surface that is
     * not ready.
     */
    class SurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    }


    /**
     * Keeps a sliding window of the last 30 frame times in nanoseconds. The int total stays
     * correct while the window sums to under about 2.147 s, roughly 71 ms per frame.
     */
    private class FrameTimeAverager {

        public final int windowSize = 30;
        private int sampleCount = 0;
        private int totalNanos = 0;
        ArrayList<Integer> samples = new ArrayList<Integer>();

        public void addSample(int nanos) {
            samples.add(nanos);
            totalNanos += nanos;

            if (samples.size() > windowSize) {
                // 丢弃最旧的值。
                long removed = samples.remove(0);
                totalNanos -= removed;
            } else {
                // 更新样本计数。
                sampleCount++;
            }
        }

        public int getAverageMillis() {
            // E.g. 90,000,000 ns over 30 samples gives 3 ms. Integer division makes averages below
            // 1 ms read as 0.
            return sampleCount == 0 ? 0 : totalNanos / sampleCount / 1000000;
        }
    }


    public void sendScroll(int i, int j) {
        Message msg = activity.getMainHandler().obtainMessage();
        msg.what = R.id.send_scroll;
        msg.arg1 = i;
        msg.arg2 = j;
        activity.getMainHandler().sendMessageDelayed(msg, 5);
    }


    public void scrollBy(int x, int y) {
        scrollView.scrollBy(x, y);
    }


    public void showControllerPopup() {
        activity.getMainHandler().sendEmptyMessage(R.id.show_controller_popwindow);
    }

}
