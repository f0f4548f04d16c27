/*
 * Base activity for the live video screens. onCreate sets up the window, screen size, record-time
 * popup and the GL render flag. Subclasses supply the views, the layout and control hooks, and the
 * handling of messages posted to mainHandler. The lifecycle methods start and stop the
 * VideoController's video, and stopPlayback cancels the timers, ends the play thread and empties
 * the shared VideoPlayer and PixelQueue. Recording runs initVideoCapture, then onVideoFrame and
 * onAudioFrame feeding VideoRecorder, then stopRecording. exitActivity handles back press and a
 * resume after a stop: it releases everything, may cache a last-frame snapshot, sets the result
 * bundle and finishes.
 */
package com.calrinix.cam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinor.activity.base.CgyScrollView;
import com.solrinor.activity.base.GravitySensorListener;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.base.OnScreenHint;
import com.solrinor.activity.base.OrientationHandler;
import com.solrinor.activity.base.PlayerController;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.capture.video.VideoRecorder;
import com.solrinor.log.Logger;
import com.solrinor.mediaVideo.PixelQueue;
import com.solrinor.mediaVideo.VideoFrame;
import com.solrinor.mediaVideo.VideoPlayer;
import com.solrinor.network.VideoController;
import com.solrinor.photoView.ImageCache;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;
import com.solrinor.util.PlayHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Abstract: concrete players implement initViews, handleMessage, the layout and control hooks,
 * startPlayback and stopLoading, while this class owns the lifecycle, recording and on-screen hint
 * logic.
 */
public abstract class MediaActivity extends Activity
{
    /**
     * Both activityRef and context are set to this activity in onCreate; they are used for system
     * services, resources and the result intent.
     */
    public Activity activityRef;
    public Context context;
    String logTag = MediaActivity.class.getSimpleName();

    protected PlayerController playerController;
    public View progressView; // 进度条
    private ProgressBar loadProgressBar;
    private TextView statusTipText;
    public ImageView refreshButton;

    private GravitySensorListener sensorListener;
    private SensorManager sensorManager;
    private Sensor sensor;
    private Handler sensorHandler;
    private boolean hasSensor = false;// 是否有重力感应器

    // 屏幕相关宽,高度
    public int screenWidth, screenHeight; // 屏幕的宽,高
    public int layoutLeft, layoutTop, layoutWidth, layoutHeight;
    public int playMode, talkMode;

    // 当前屏幕的方向
    private int orientationType = -1;

    // popupwindow相关
    public PopupWindow popupWindow = null;
    public PopupWindow dismissPopup = null;

    boolean initialized = false;
    public Object lock = new Object();

    // 返回的储存数据
    public int itemIndex;
    public int itemTop;
    public int resultItem;
    public String lockCode;
    public boolean exitLogin;

    public String videoStatusValue = "0";
    public int playbackGap; // 回放录像的长度(秒)

    public boolean isRecordable = false;
    public boolean canSaveSnapshot = false;
    String savedPath = "";
    String imageName = "";

    InstructionsDialog popupHelper;

    VideoController networkManager;

    ServerInfoBean serverInfo = null;

    // state相关
    private final int stateUnknown = -2;
    private final int stateNone = -1;
    private final int stateIdle = 0;
    private final int stateReady = 1;
    private final int stateDone = 3;
    public int targetState = -1; // 当前状态

    public boolean isPaused = false;
    /**
     * Checked in onResume: when it is 1 and the activity has already been paused once, the screen
     * exits instead of resuming.
     */
    public int playState = -1;
    public boolean isExiting = false;

    public int itemHeight = 0;
    public int halfHeight = 0;
    public int smallHeight = 0;
    public int smallWidth = 0;
    public int halfWidth = 0;
    public int spareInt = 0;

    // 视频的宽高，以及适配屏幕后画面的宽高
    public int videoWidth, videoHeight;
    public int surfaceWidth, surfaceHeight;

    public float scaleX = 1; // 屏幕的X轴缩放比例
    public float scaleY = 1; // 屏幕的Y轴缩放比例

    public boolean pendingFlag = false;
    public int retryCount = 0;
    public int errorCount = 0;

    /**
     * isRecordingActive gates blinkRecordIndicator; recordFrames is shown through formatDuration
     * as seconds, and stopRecording keeps a recording only when it is above 1.
     */
    public boolean isRecording = false; // 视频是否正在播放
    public boolean isRecordingActive = false; // 紀錄錄影狀態
    public int recordFrames = 0;

    public Thread netCheckThread;
    public PlayHelper helper;
    public ImageView previewImage;

    int pendingOpenCount = 0;
    int pendingCloseCount = 0;

    /**
     * Each RollingAverage holds the last 10 samples; fpsAverage is cleared in releaseResources
     * when the activity exits.
     */
    public RollingAverage fpsAverage = new RollingAverage();
    RollingAverage bitrateAverage = new RollingAverage();

    private FileOutputStream recordStream;
    private File recordFile;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        activityRef = this;
        isExiting = false;
        // 设置屏幕不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout must be set here, before initLayout and its helpers look up the timer, alert
        // and progress views with findViewById.
        setContentView(R.layout.activity_play_video);
        // 针对4.4以上版本(19)状态栏透明设置
        if (Build.VERSION.SDK_INT >= 19)
        {
            // FLAG_TRANSLUCENT_STATUS exists from API 19, so older releases keep the default
            // opaque status bar.
            setTranslucentStatusBar(true);
        }

        playerController = new PlayerController(this);

        NetworkTypeUtil.init(MediaActivity.this);

        // 获取当前设备的长宽
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // elapsedRealtime is monotonic and counts deep sleep, so durations measured from startTime
        // are not affected by wall-clock changes.
        startTime = SystemClock.elapsedRealtime(); // 返回自开机到现在的毫秒数
        // 注册重力感应
        if (hasSensor)
        {
            // The listener is registered here and again in onResume, and removed in onPause, so
            // readings only arrive while the screen is in the foreground.
            sensorHandler = new OrientationHandler(this);
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorListener = new GravitySensorListener(sensorHandler);
            sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }

        // 录像时间相关popup
        recordTimeView = getLayoutInflater().inflate(
                R.layout.video_record_time, null);
        // The popup is built around the inflated view but not shown here; resetRecordTimer and
        // blinkRecordIndicator write into its text and image views.
        recordTimePopup = new PopupWindow(recordTimeView);
        recordTimeText = (TextView) recordTimeView
                .findViewById(R.id.video_record_time_txt);
        recordImage = (ImageView) recordTimeView.findViewById(R.id.record_img);
        helper = new PlayHelper();

        // 初始值设置
        initDefaults();
        // A global flag read elsewhere to choose the OpenGL renderer; it is set on every creation
        // from the device's reported GL ES support.
        AppConfig.useGlRender = supportsOpenGl20();
    }

    /**
     * Turns the translucent-status bit on with OR or off with AND-NOT on a copy of the window
     * attributes; the change only takes effect once setAttributes writes them back.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatusBar(boolean enabled)
    {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (enabled)
        {
            winParams.flags |= bits;
        }
        else
        {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);

    }

    //MIUI适配 通用模式修改状态栏颜色
    private void setMiuiDarkStatusBar(boolean darkmode, Activity activity)
    {
        Class clazz = activity.getWindow().getClass();
        try
        {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public abstract void initViews(int screenWidth, int screenHeight);

    // Handler消息处理,每个继承类自动处理
    public abstract void handleMessage(Message msg);

    public LinearLayout alertLayout;
    public TextView alertText;
    public ImageView alertImage;

    public abstract void onLayoutUpdated();

    public abstract void toggleControls();

    public abstract void refreshControls();

    public abstract void scheduleHideControls();

    public abstract void handleCoordinates(int x, int y);

    public void initPlayerViews(int orientation)
    {
        initLayout(orientation);
    }

    /**
     * The orientation must be stored before computeScreenSizes, which picks its divisor from it;
     * computeScreenSizes also calls onLayoutUpdated, so the subclass layout runs before the timer
     * and progress views below are looked up.
     */
    public void initLayout(int orientation)
    {
        this.orientationType = orientation;
        computeScreenSizes();
        findAlertViews();
        // 显示视频计时器
        videoTimerText = (TextView) findViewById(R.id.txt_video_timer);
        videoTimerText.setVisibility(View.VISIBLE);
        videoTimerText.setBackgroundColor(Color.argb(0, 0, 0, 0));
        if (!AppConfig.hideVideoTimer || AppConfig.forceVideoTimer)
        {
            videoTimerText.setVisibility(View.VISIBLE);
        }

        // 显示呼叫时间计时器
        countDownText = (TextView) findViewById(R.id.txt_countDown);
        findProgressViews();
    }

    TextView videoTimerText;
    TextView countDownText;

    private void findAlertViews()
    {

        alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
        alertText = (TextView) findViewById(R.id.tvAlert);
        alertImage = (ImageView) findViewById(R.id.imageAlert);
    }

    /**
     * Must run before showLoadStatus or showLoading: those null-check only refreshButton and
     * loadProgressBar, then also touch statusTipText and progressText, so each pair is expected to
     * be found together here.
     */
    private void findProgressViews()
    {
        progressText = (TextView) findViewById(R.id.proTv);
        refreshButton = (ImageView) findViewById(R.id.refresh_img_btn); // 刷新按鈕
        statusTipText = (TextView) findViewById(R.id.status_tip_tv);
        loadProgressBar = (ProgressBar) findViewById(R.id.load_probar);
        progressView = findViewById(R.id.proView); // 进度条

        // 设置刷新点击事件
        refreshButton.setOnClickListener(new MediaConnectClickListener(this));

    }

    TextView progressText;
    public int lastState = 0; // 加载进度(百分比)
    public View loadingView;
    public ImageView coverImage;
    public boolean hasInitialized = false;

    /**
     * Error state: the progress panel stays visible, the refresh button and the status text
     * appear, and the spinner with its percentage text is hidden; showLoading is the exact
     * inverse.
     */
    public void showLoadStatus(String status)
    {

        // 显示progressView
        if (progressView != null)
        {
            progressView.setVisibility(View.VISIBLE);
        }

        // 显示出 重新刷新
        if (refreshButton != null)
        {
            refreshButton.setVisibility(View.VISIBLE);
            statusTipText.setText(status);
            statusTipText.setVisibility(View.VISIBLE);
        }

        // 隐藏掉 进度条
        if (loadProgressBar != null)
        {
            loadProgressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * 显示progressView 和 进度条
     */
    public void showLoading()
    {
        // 显示progressView
        if (progressView != null)
        {
            progressView.setVisibility(View.VISIBLE);
        }

        // 隐藏 重新刷新
        if (refreshButton != null)
        {
            refreshButton.setVisibility(View.GONE);
            statusTipText.setVisibility(View.GONE);
        }

        // 显示 进度条
        if (loadProgressBar != null)
        {
            loadProgressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress()
    {

        if (progressView != null)
        {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Routes back through exitActivity rather than super, so cleanup and the result bundle
        // happen before finish.
        Logger.debug(logTag, "调用了onBackPressed========================");
        exitActivity();
    }

    @Override
    protected void onResume()
    {
        // 注册重力感应器
        if (hasSensor)
        {
            sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
        super.onResume();
        Logger.debug(logTag,
                "调用了onResume方法=======================================================");
        MobclickAgent.onResume(this);
        isBackground = false;

        if (networkManager != null)
        {
            // Restarts video on the existing controller; onPause stops it, so foreground and video
            // state stay in step.
            networkManager.startVideo();
        }

        // wasStopped is only set in onPause, so returning from the background while playState is 1
        // closes the screen instead of resuming playback.
        if (wasStopped && playState == 1)
        {
            exitActivity();
        }
        else
        {
            Logger.debug(logTag, "isOnStop=false");
        }
    }

    @Override
    protected void onPause()
    {
        // 关闭重力感应器
        if (hasSensor)
        {
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
        Logger.debug(logTag,
                "调用了onPause方法=======================================================");
        MobclickAgent.onPause(this);
        // The timers are only cancelled here; stopPlayback below cancels them again and drops the
        // references, and cancelling twice is harmless.
        if (videoTimeTask != null)
        {
            videoTimeTask.cancel();
        }
        if (checkTimer != null)
        {
            checkTimer.cancel();
        }

        if (networkManager != null)
        {
            networkManager.stopVideo();
        }
        // isBackground makes showLoadError do nothing while the activity is off screen.
        wasStopped = true;
        isBackground = true;
        stopPlayback(false);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Logger.debug(logTag,
                "调用了onDestroy方法=======================================================");
        // Popups still attached when the activity is destroyed would leak their window, so both
        // are dismissed here.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
        }
        if (dismissPopup != null)
        {
            dismissPopup.dismiss();
        }

        hideProgress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Logger.debug(logTag,
                "重力感应切换屏幕了！！！！！！");
        // screenWidth和screenHeight互换
        int tmp = screenWidth;
        screenWidth = screenHeight;
        screenHeight = tmp;
        computeScreenSizes();
        Logger.debug(
                logTag,
                "当前屏幕的宽==" + screenWidth + ",高===" + screenHeight);
        if (networkManager != null)
        {

            networkManager.resumeVideo();
        }

        // Resets the scroll view's gesture state so a pinch or drag in progress before rotation
        // does not continue on the new layout.
        CgyScrollView myView = (CgyScrollView) findViewById(R.id.my_omnidirectionalScrollView);
        if (myView != null)
        {
            myView.mode = CgyScrollView.MODE_NONE;
            myView.moved = false;
        }
        needsRefresh = false;

    }

    public boolean isBackground = false;

    public void stopAllPlayback()
    {

        stopPlayback(true);
    }

    /**
     * Teardown order: close the network control first so no new data arrives, then cancel and drop
     * both timers (a cancelled Timer cannot be rescheduled, hence the nulls), stop the play thread
     * by clearing isRunning and interrupting it to wake any sleep, and finally stop the shared
     * player and drop queued frames in PixelQueue.
     */
    public void stopPlayback(boolean paramBoolean)
    {

        if (networkManager != null)
        {
            networkManager.closeControl();
        }
        if (checkTimer != null)
        {
            checkTimer.cancel();
            checkTimer.purge();
            checkTimer = null;
        }
        if (videoTimeTask != null)
        {
            videoTimeTask.cancel();
            videoTimeTask = null;
        }
        isRunning = false; // 结束本线程的运行
        if (playThread != null)
        {
            playThread.interrupt();
        }
        VideoPlayer.getInstance().stop();
        PixelQueue.getInstance().clear();

    }

    /**
     * Integer division throughout. Portrait 1080x1920 with orientationType 1 gives divisor 4:
     * itemHeight 480, halfHeight 960, halfWidth 540, smallHeight 320, smallWidth 270. Landscape
     * 1920x1080 with orientationType 0 gives divisor 6: itemHeight 180, halfHeight 540,
     * smallHeight 360, smallWidth 320, halfWidth 960.
     */
    void computeScreenSizes()
    {
        int i = this.orientationType == 0 ? 6 : 4;
        itemHeight = screenHeight / i;
        halfHeight = screenHeight / 2;
        if (screenWidth > screenHeight)
        {
            smallHeight = screenHeight / 3;
            smallWidth = screenWidth / 6;
            halfWidth = screenWidth / 2;
        }
        else
        {
            halfWidth = screenWidth / 2;
            smallHeight = screenHeight / 6;
            smallWidth = screenWidth / 4;
        }
        onLayoutUpdated();
    }

    /**
     * Only msg is shown, on the retry panel; the video timer is hidden and all playback stops.
     * While the activity is in the background the whole call does nothing.
     */
    public void showLoadError(Context context, String error, String msg,
                              String deviceInfo, String title)
    {
        if (!isBackground)
        {
            showLoadStatus(msg);
            if (videoTimerText != null)
            {
                videoTimerText.setVisibility(View.GONE);
            }
            stopAllPlayback();
        }

    }

    public void handleCameraState(int state)
    {
        // A hook for the players; none overrides it, ControlActivity's loading message does the work
    }

    public void handlePendingEvent()
    {
        // MediaHandler's message 100 leads here, and nothing sends it to mainHandler
    }

    /**
     * Ends the session that failed and shows the progress again, before a new connect.
     */
    public void releaseBrokenSession()
    {
        stopAllPlayback();
        showLoading();
    }

    public Handler getMainHandler()
    {
        return mainHandler;
    }

    /**
     * 设置全屏
     *
     * @param isFullSc
     */
    public void setFullScreen(boolean isFullSc)
    {
        SharedPreferences mySharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(MediaActivity.this);
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        System.out.println("fullScreen的值:" + isFullSc);
        if (isFullSc)
        {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // 存储文件中保存值
            mySharedPreferences.edit().putBoolean("fullScreen", false)
                    .commit();
        }
        else
        {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // 存储文件中保存值
            mySharedPreferences.edit().putBoolean("fullScreen", true)
                    .commit();
        }
    }

    /**
     * 时间转换成字符串
     *
     * @return String
     */
    public String formatDateTime(int second, int minute, int hour, int monthDay,
                                 int month, int year)
    {
        Time time = new Time();
        String curTime = null;
        time.set(second, minute, hour, monthDay, month, year); // 初始化time
        String strYear = time.year + "-";// year
        String strMonth = (time.month + 1) + "-";// month
        String strMonthDay = time.monthDay + " ";// day
        String strHour;
        if (time.hour < 10)// hour(0-23)
        {
            strHour = "0" + time.hour + ":";
        }
        else
        {
            strHour = time.hour + ":";
        }

        String minutes;
        if (time.minute < 10)// minute
        {
            minutes = "0" + time.minute + " ";
        }
        else
        {
            minutes = time.minute + " ";
        }

        String strSecond;
        if (time.second < 10)// second
        {
            strSecond = "0" + time.second;
        }
        else
        {
            strSecond = "" + time.second;
        }

        curTime = strYear + strMonth + strMonthDay + strHour + minutes
                + strSecond; // 拼接curTime
        return curTime;
    }

    String getWifiSsid()
    {
        // Asks WifiManager for the current connection's SSID as the system reports it; no quoting
        // or checking is done here.
        return ((WifiManager) getSystemService(WIFI_SERVICE))
                .getConnectionInfo().getSSID();
    }

    /**
     * Each call creates and starts a new CurrentServerRunnable thread; stopCheckThread interrupts
     * it and clears the reference.
     */
    public void startCheckThread()
    {
        netCheckThread = new Thread(new CurrentServerRunnable(
                MediaActivity.this));
        netCheckThread.start();
    }

    public void stopCheckThread()
    {
        if (netCheckThread != null)
        {
            netCheckThread.interrupt();
            netCheckThread = null;
        }
    }

    public Dialog loadingDialog;

    private void initDefaults()
    {

    }

    public void dismissLoading()
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty hooks that subclasses may override; exitActivity calls onRecordStop before anything is
     * released.
     */
    public void onFrameData(byte[] bytes)
    {
    }

    public void onRecordStop()
    {

    }

    // 录制视频相关变量
    private boolean isFirstFrame = true;
    private String userVideoDir = "";
    private String videoFileName = "";

    /**
     * Reads frame rate, size and the sps/pps arrays from the UserInfoBean singleton and opens a
     * recording in a folder named after the user ID. It must run before frames are written, and
     * sps and pps must be non-null because their lengths are passed.
     */
    public void initVideoCapture()
    {

        UserInfoBean ui = UserInfoBean.getInstance();
        int frame = ui.getFrame();
        int videoWidth = ui.getVideoWidth();
        int videoHeight = ui.getVideoHeight();
        byte[] sps = ui.getSps();
        byte[] pps = ui.getPps();
        userVideoDir = AppConfig.videoPath + UserInfoBean.getInstance().getUserID() + "/";
        videoFileName = VideoRecorder.createFileName();
        VideoRecorder.start(userVideoDir, videoFileName, frame, videoWidth, videoHeight, sps,
                pps, sps.length, pps.length);
    }

    /**
     * Example: incomplete, complete, incomplete. The first frame is dropped, the second starts the
     * record timer and is written with flag 1, and the third is written with flag 0. From then on
     * isFirstFrame stays false, so every frame is written with its 1/0 completeness flag.
     */
    public void onVideoFrame(VideoFrame frame)
    {
        boolean complete = frame.isComplete();
        int ki = complete ? 1 : 0;
        // 录制须从完整帧开始
        if (isFirstFrame && ki == 0)
        {
            return;
        }
        if (isFirstFrame && ki == 1)
        {
            // 第一次回调时，启动定时器
            startRecordTimer();
        }
        isFirstFrame = false;
        VideoRecorder.writeVideo(frame.assemble(), frame.assemble().length, ki);
    }

    //录制音频相关
    public void onAudioFrame(byte[] data, int len)
    {
        VideoRecorder.writeAudio(data, len);
    }

    /**
     * Stops the timer, flags the photo wall for refresh and re-arms the first-frame gate. If
     * recordFrames is above 1, a long-lived "saving" hint is shown and SaveMp4Runnable finishes
     * the file on a new thread. Otherwise the recording is cancelled with an error hint; a count
     * of exactly 1 is also cancelled. Both counters are then reset.
     */
    public void stopRecording()
    {
        // 重置定时器
        resetRecordTimer();
        PhotoWallAallsActivity.needsRefresh = true;
        isFirstFrame = true;
        if (recordFrames > 1)
        {
            showLongMessage(getString(R.string.video_record_saving));
            new Thread(new SaveMp4Runnable(MediaActivity.this)).start();
        }
        else
        {
            showMessageWithIcon(R.string.video_record_failed, R.drawable.error);
            VideoRecorder.cancel(context, true);
        }
        isRecordingActive = false;
        recordFrames = 0;
    }

    Timer recordTimer;

    /**
     * A new Timer on each start runs RecordTimeTask at once and then every 1000 ms;
     * resetRecordTimer cancels it.
     */
    public void startRecordTimer()
    {
        recordTimer = new Timer();
        // 调度任务
        RecordTimeTask task = new RecordTimeTask(MediaActivity.this);
        recordTimer.schedule(task, 0, 1000);
    }

    public void resetRecordTimer()
    {
        if (recordTimer != null)
        {
            recordTimer.cancel();
        }
        // Resets the shown duration to match recordFrames, which stopRecording zeroes.
        recordTimeText.setText("00:00:00");
    }

    /**
     * Only while isRecordingActive: shows the elapsed count as hh:mm:ss and flips the record image
     * between visible and invisible, so a call once per second makes it blink.
     */
    public void blinkRecordIndicator()
    {
        if (isRecordingActive)
        {
            String time = formatDuration(recordFrames);
            recordTimeText.setText(time);
            if (recordImage.getVisibility() == View.VISIBLE)
            {
                recordImage.setVisibility(View.INVISIBLE);
            }
            else
            {
                recordImage.setVisibility(View.VISIBLE);
            }
        }

    }

    public View recordTimeView = null;
    public PopupWindow recordTimePopup = null;
    public TextView recordTimeText;
    private ImageView recordImage;

    /**
     * One shared hint: every show method hides the previous one before creating a new one, so
     * messages replace each other rather than stack, and none is shown once the activity is
     * finishing.
     */
    private OnScreenHint toast;

    public void showMessageRes(int messageId)
    {
        if (!isFinishing())
        {
            if (toast != null)
            {
                toast.hide();
            }
            toast = OnScreenHint.makeText(context, messageId);
            toast.setDuration(1500);
            toast.gravity = Gravity.CENTER;
            toast.show();
        }
    }

    public void showMessage(String messageId)
    {
        if (!isFinishing())
        {
            if (toast != null)
            {
                toast.hide();
            }
            toast = OnScreenHint.makeText(context, (CharSequence) messageId);
            toast.setDuration(1500);
            toast.gravity = Gravity.CENTER;
            toast.show();
        }
    }

    public void showLongMessage(String message)
    {
        if (!isFinishing())
        {
            if (toast != null)
            {
                toast.hide();
            }
            toast = OnScreenHint.makeText(context, message);
            // 3600000 ms is one hour, so the hint effectively stays until the next show call hides
            // it.
            toast.setDuration(3600000);
            toast.gravity = Gravity.CENTER;
            toast.show();
        }
    }

    public void showMessageWithIcon(int messageId, int drawableId)
    {
        if (!isFinishing())
        {
            if (toast != null)
            {
                toast.hide();
            }
            toast = OnScreenHint.makeText(context, messageId, drawableId);
            toast.setDuration(1500);
            toast.gravity = Gravity.CENTER;
            toast.show();
        }
    }

    public void showMessageWithColor(String message, int messageId)
    {
        if (!isFinishing())
        {
            if (toast != null)
            {
                toast.hide();
            }
            toast = OnScreenHint.makeText(context, message, messageId);
            toast.setDuration(1500);
            toast.gravity = Gravity.CENTER;
            toast.show();
        }
    }

    public void showProgressMessage(int messageId, int drawableId,
                                    boolean showForLong)
    {
        if (!isFinishing())
        {
            if (toast != null)
            {
                toast.hide();
            }
            toast = OnScreenHint.makeText(context, messageId, drawableId);
            toast.gravity = Gravity.CENTER;
            if (showForLong)
            {
                // 1800000 ms is 30 minutes; when showForLong is false no duration is set and
                // OnScreenHint's own default applies.
                toast.setDuration(1800000);
            }
            toast.show();
        }
    }

    Bitmap snapshot = null;


    /**
     * Runs only when external storage is mounted and the bitmap is non-null; otherwise nothing
     * happens. It creates AppConfig.imagePath if needed, deletes any existing file at filePath,
     * then writes a PNG. I/O errors are only printed.
     */
    void saveScreenshot(String filePath, Bitmap bitmap)
    {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)
                && bitmap != null)
        {
            File path = new File(AppConfig.imagePath);
            // 如果文件夹不存在则创建该文件夹
            if (!path.exists())
            {
                path.mkdirs();
            }

            File file = new File(filePath);
            // 如果文件已存在则删除原文件
            if (file.exists())
            {
                file.delete();
            }
            FileOutputStream fos = null;

            try
            {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                Logger.debug(logTag, "已经保存");
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    boolean isSnapshotSaved = false;

    /**
     * RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the memory of the
     * decoded raw resource; there is no alpha channel.
     */
    public Bitmap decodeRawBitmap(int resID)
    {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resID);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        return bitmap;
    }

    /**
     * Input is seconds. 3725 gives secs 125, so hour 1, minute 2, second 5 and "01:02:05"; 7200
     * gives secs 0 and "02:00:00"; 59 gives "00:00:59". Each part is padded to two digits, so 100
     * or more hours print in full.
     */
    public String formatDuration(int duration)
    {

        int getHour;
        int getMint;
        int getSecs = 0;
        int secs = duration % 3600;
        if (duration >= 3600)
        {
            // 小時
            getHour = duration / 3600;
            if (secs != 0)
            {
                if (secs >= 60)
                {
                    // 分鐘
                    getMint = secs / 60;

                    // 秒鐘
                    if (secs % 60 != 0)
                        getSecs = secs % 60;
                }
                else
                {
                    getSecs = secs;
                    getMint = 0;
                }
            }
            else
            {
                getMint = 0;
            }
        }
        else
        {
            // 分鐘
            getMint = duration / 60;

            // 秒鐘
            if (duration % 60 != 0)
                getSecs = duration % 60;
            getHour = 0;
        }

        String strHour = getHour >= 10 ? getHour + "" : ("0" + getHour); // 賦予時
        String strMint = getMint >= 10 ? getMint + "" : ("0" + getMint); // 賦予分
        String strSecs = getSecs >= 10 ? getSecs + "" : ("0" + getSecs); // 賦予秒
        String test = strHour + ":" + strMint + ":" + strSecs; // 算入結果

        return test;

    }

    /**
     * Moving average over the most recent maxSamples integers; the list holds them in arrival
     * order so the oldest can be subtracted from the running sum.
     */
    class RollingAverage
    {
        ArrayList<Integer> samples;
        public final int maxSamples = 10;
        private int count = 0;
        private int sum = 0;

        RollingAverage()
        {
            samples = new ArrayList<Integer>();
        }

        /**
         * Once the list passes 10 entries the oldest is removed from both list and sum and count
         * stays at 10. After adding 1 through 11, sum is 65 (2 through 11) and count is 10.
         */
        final void add(int val)
        {
            samples.add(val);
            sum += val;
            if (samples.size() > maxSamples)
            {
                sum -= samples.remove(0);
            }
            else
            {
                count += 1;
            }
        }

        /**
         * Integer division truncates, so the example above gives 6. With no samples the sum is 0
         * and the result is 0.
         */
        final int average()
        {
            if (count == 0)
            {
                count = 1;
            }
            return sum / count;
        }

        public void clear()
        {
            samples.clear();
            count = 0;
            sum = 0;
        }
    }

    public abstract void startPlayback();

    public abstract void stopLoading();

    private boolean wasStopped = false;

    Bitmap lastFrame;

    /**
     * Both are cancelled in onPause and cancelled and nulled in stopPlayback.
     */
    Timer checkTimer;
    PlayTimeTask videoTimeTask;

    /**
     * Created at construction, so it exists before onCreate; releaseResources removes its known
     * message codes on exit.
     */
    public Handler mainHandler = new MediaHandler(this);
    /**
     * Cleared in stopPlayback together with an interrupt of playThread.
     */
    boolean isRunning = true; // 线程运行状态
    /**
     * Built at construction but only started by startPlayThread.
     */
    Thread playThread = new CountdownThread(this);

    // 网络状态监测线程
    Runnable mainRunnable = new NatCheckRunnable(this);

    /**
     * Runs on the Timer's own thread and only posts R.id.play_time, so the work it triggers
     * happens on mainHandler's thread.
     */
    public class PlayTimeTask extends TimerTask
    {

        @Override
        public void run()
        {
            mainHandler.sendEmptyMessage(R.id.play_time);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is absent, and then the result stays 0.
     */
    public int getStatusBarHeight()
    {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * reqGlEsVersion keeps the major version in the upper 16 bits and the minor version in the
     * lower 16, so 0x20000 is 2.0; 0x30000 (3.0) passes and 0x10001 (1.1) does not.
     */
    private boolean supportsOpenGl20()
    {
        ActivityManager activityManager = (ActivityManager) activityRef
                .getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = activityManager
                .getDeviceConfigurationInfo();
        Logger.debug(logTag,
                "是否支持OpenGL20的版本========"
                        + (configurationInfo.reqGlEsVersion >= 0x20000));
        // 系统给出的配置信息。 如果这个高于2，说明当前设备支持openGl es 2.0及以上的版本。
        return (configurationInfo.reqGlEsVersion >= 0x20000);
    }

    long startTime;

    public boolean needsRefresh = false;
    public boolean isFinishingByUser = false;

    /**
     * Order matters: the onRecordStop hook runs first, then releaseResources stops recording,
     * clears queued messages and stops playback. Only after that is a snapshot taken, when enabled
     * and the stored video status is "0". The result extras go on the launching intent and
     * setResult is called before finish, so the caller gets item, lock and isExitLogin.
     */
    public void exitActivity()
    {
        Logger.debug(logTag, "exitActivity==============!!!!!!");
        onRecordStop();
        releaseResources();

        if (canSaveSnapshot && UserInfoBean.getInstance().getVideoStatus().equals("0"))
        {
            snapshot = networkManager.videoPlayer.getFrameBitmap();
            if (snapshot != null && imageName != null)
            {
                // The bitmap is put in ImageCache under its full path first, so it can be shown at
                // once while MediaAccessRunnable handles the file on a background thread.
                String fileName = AppConfig.imagePath + imageName + ".jpg";
                ImageCache.getInstance().put(fileName, snapshot);
                new Thread(new MediaAccessRunnable(MediaActivity.this, fileName))
                        .start();
            }
        }

        Bundle data = new Bundle();
        data.putInt("item", resultItem);
        data.putString("lock", lockCode);
        data.putBoolean("isExitLogin", exitLogin);
        ((Activity) context).setResult(Activity.RESULT_OK, ((Activity) context)
                .getIntent().putExtras(data));
        isFinishingByUser = true;
        finish();
    }

    /**
     * 保存图片到 dir/fileName，文件已存在时不写入
     */
    private void saveBitmapToFile(String dir, String fileName, Bitmap bm)
    {
        String savePath = dir + "/" + fileName;
        OutputStream outStream = null;
        try
        {
            File path = new File(dir);
            // 如果文件夹不存在则创建該文件夹
            if (!path.exists())
            {
                path.mkdirs();
                Logger.info(logTag, path.toString() + " create");
            }
            File file = new File(dir, fileName);
            // createNewFile returns false when the file already exists, which is what skips the
            // write; the JPEG is written at quality 75.
            if (file.createNewFile())
            {
                outStream = new FileOutputStream(file);
                if (bm != null)
                {
                    bm.compress(Bitmap.CompressFormat.JPEG, 75, outStream);
                }
                else
                {
                    outStream.write(null);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            Logger.error(logTag, e);
        }
        catch (IOException e)
        {
            Logger.error(logTag, e);
        }
        finally
        {
            // The stream is closed in finally whether or not writing failed, and any error from
            // close is ignored.
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                }
                catch (Throwable t)
                {
                }
            }
        }

    }

    private void releaseResources()
    {
        // Clears the flag before calling stopRecording so blinkRecordIndicator stops updating at
        // once.
        if (isRecordingActive)
        {
            isRecordingActive = false;
            stopRecording();
        }

        // 退出activity时，不再接收消息
        isExiting = true;
        stopCheckThread();

        fpsAverage.clear();

        // Removes every queued message code this class knows about, including what == 0, so no
        // connect, loading, timer or render message runs on the finishing activity.
        mainHandler.removeMessages(R.id.MEDIA_CONNECT_YW);
        mainHandler.removeMessages(R.id.MEDIA_NET_CHECK_START);
        mainHandler.removeMessages(R.id.MEDIA_CONNECT_NWZL);
        mainHandler.removeMessages(R.id.MEDIA_CONNECT_DKYS);
        mainHandler.removeMessages(R.id.MEDIA_CONNECT_DD);
        mainHandler.removeMessages(R.id.MEDIA_CONNECT_ZZ);
        mainHandler.removeMessages(R.id.MEDIA_CONNECT_CAMERA);
        mainHandler.removeMessages(R.id.MEDIA_LOADING);
        mainHandler.removeMessages(0);
        mainHandler.removeMessages(R.id.play_time);
        mainHandler.removeMessages(R.id.monitor_countDown);
        mainHandler.removeMessages(R.id.checkNat_finish);
        mainHandler.removeMessages(R.id.Start_Render_Vedio);

        // Runs last, after the handler queue is emptied, so no message removed above can start new
        // playback after the teardown.
        stopAllPlayback();

    }

    public void startPlayThread()
    {
        // The isAlive check stops a second start while the thread is running, which would throw
        // IllegalThreadStateException.
        if (!playThread.isAlive())
        {
            playThread.start();
        }

    }

}
