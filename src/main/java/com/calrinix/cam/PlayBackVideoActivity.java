/*
 * Plays a recording back from the device, behind an optional pattern lock. When the "lock" extra
 * is "1", the lock layout comes first and a matching pattern switches to the player layout;
 * otherwise the player opens directly and starts connecting. The shown position comes from the
 * elapsed-realtime clock through playFrom, playStartedAt and playPaused. Every seek, step and
 * resume goes through jump, which resets that clock and sends the point to the device on a worker
 * thread. In landscape, popups placed by PlayBackPopupLayoutIdleHandler replace the title and
 * bottom bar, and their hide messages are posted five seconds out.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.view.LockPatternView;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.NetworkTypeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像回放界面：按 UserInfoBean 的 videoStatus ("1" 设备录像, "2" 报警视频) 和 playBackDate 向设备请求回放。
 * 可拖动进度(jump)、快退/快进10秒、暂停、全屏，并可截取当前画面。加锁的设备先过手势锁。
 */
public class PlayBackVideoActivity extends MediaActivity implements View.OnClickListener,
		LockPatternView.OnPatternListener, SeekBar.OnSeekBarChangeListener
{
	static final String TAG = PlayBackVideoActivity.class.getSimpleName();

	/**
	 * Delay before the landscape popups hide; scheduleHideControls restarts it on each
	 * interaction.
	 */
	private static final int HIDE_DELAY_MS = 5000;
	/**
	 * Seconds moved by the backward and forward buttons; jump clamps the result to the recording.
	 */
	private static final int STEP_SECONDS = 10;

	Context activityContext;
	Handler handler = new PlayBackVideoHandler(this);
	Runnable clearLockTask = new PlayBackClearLockTask(this);

	// 锁
	String deviceSid;
	/**
	 * Holds the value lockCode had on entry; unlock and onBackPressed write it back before
	 * leaving.
	 */
	String lockStatus;
	private String lockPassword;
	int lockErrorCount; // 剩余的手势尝试次数
	int remainingTries = 3; // 剩余的密码尝试次数
	int deviceIndex;
	TextView tipText;
	EditText passwordInput;
	private LockPatternView lockPatternView;
	private View passwordLayout;
	private Button confirmButton;
	private View lockBackButton;

	// 画面和控制
	View anchorView;
	View tipLayout;
	View screenshotButton;
	View snapshotButton;
	PopupWindow timePopup;
	PopupWindow controlPopup;
	PopupWindow tipPopup;
	PopupWindow menuPopup;
	int popupWidth;
	boolean menuVisible = false;
	String shareTitle;
	int shareTarget;
	private View titleLayout;
	private View titleRightLayout;
	private View fullScreenLayout;
	private ImageView playButton;
	private TextView timeText;
	private TextView landscapeTimeText;
	/**
	 * Index 0 holds the portrait panel's widgets and index 1 the landscape popup's, so both always
	 * show the same position.
	 */
	private final SeekBar[] seekBars = new SeekBar[2];
	private final TextView[] playedTexts = new TextView[2];
	private final TextView[] durationTexts = new TextView[2];
	/**
	 * Every widget that needs a loaded recording, so setControlsEnabled can switch them all
	 * together.
	 */
	private final List<View> playControls = new ArrayList<View>();

	// 回放进度(秒)：playFrom 是 playStartedAt 时刻的位置
	private int playFrom;
	/**
	 * elapsedRealtime is used so that changes to the wall clock cannot shift the computed
	 * position.
	 */
	private long playStartedAt;
	/**
	 * While true, playPosition returns playFrom unchanged and play_time ticks are ignored.
	 */
	private boolean playPaused;
	/**
	 * True while the user drags a seek bar, so clock updates don't move the thumb under the
	 * finger.
	 */
	private boolean seeking;

	/**
	 * getExtras must not be null here; itemIndex, position, itemTop, lock and lockPsd are read
	 * from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activityContext = this;
		playerController.setTintEnabled(true);
		playerController.setTintResource(R.color.navigation);

		Bundle extras = getIntent().getExtras();
		itemIndex = extras.getInt("itemIndex");
		resultItem = extras.getInt("position");
		itemTop = extras.getInt("itemTop");
		lockCode = extras.getString("lock");
		lockStatus = lockCode;
		lockPassword = extras.getString("lockPsd");
		// 报警视频由报警列表设好状态"2"，其余的是设备录像
		if (extras.getString("alarm") == null)
			UserInfoBean.getInstance().setVideoStatus("1");

		deviceSid = UserInfoBean.getInstance().getDevSid();
		// Remaining pattern tries persist per device in the shared map; a device with no entry
		// starts with 5.
		Integer left = (Integer) UserInfoBean.getInstance().getLockErrorCountMap().get(deviceSid);
		lockErrorCount = left == null ? 5 : left;

		if ("1".equals(lockCode))
			showLockView();
		else
			showLockScreen();
	}

	/**
	 * 手势锁界面；手势次数用完后改为输入账号密码
	 */
	private void showLockView()
	{
		// playState 0 marks the lock layout, which has no player views; onConfigurationChanged
		// checks it.
		playState = 0;
		setContentView(R.layout.activity_lock);
		((TextView) findViewById(R.id.title_tv)).setText(UserInfoBean.getInstance().getDevName());
		lockBackButton = findViewById(R.id.back);
		lockBackButton.setOnClickListener(new PlayBackBackClickListener(this));
		tipText = (TextView) findViewById(R.id.tvLockTip);
		lockPatternView = (LockPatternView) findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		passwordLayout = findViewById(R.id.login_div);
		EditText nameInput = (EditText) findViewById(R.id.userLogin_name_edit);
		nameInput.setText(UserInfoBean.getInstance().getUserID());
		nameInput.setEnabled(false);
		passwordInput = (EditText) findViewById(R.id.userLogin_password_edit);
		passwordInput.setOnTouchListener(new ClearTextTouchListener(this));
		confirmButton = (Button) findViewById(R.id.btn_login);
		confirmButton.setOnClickListener(new PasswordConfirmListener(this));
		// Tries used up earlier for this device still leave only the login form.
		if (lockErrorCount <= 0)
		{
			lockPatternView.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			tipText.setText(R.string.lock_error_limit);
			lockBackButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 锁后面的界面：回放画面，并开始连接设备
	 */
	void showLockScreen()
	{
		// playState 1 marks the player layout; rotation handling only runs in this state.
		playState = 1;
		setContentView(R.layout.activity_play_video);
		View title = findViewById(R.id.title_layout);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(title.getLayoutParams());
		// From API 19 on, the title is pushed down by the status bar height.
		params.setMargins(0, Build.VERSION.SDK_INT < 19 ? 0 : getStatusBarHeight(), 0, 0);
		title.setLayoutParams(params);
		initPlayerViews(0);
		checkNetworkAndConnect();
	}

	/**
	 * 密码错误次数用完：锁已清除，退出登录
	 */
	void unlock()
	{
		lockCode = lockStatus;
		exitLogin = true;
		exitActivity();
	}

	/**
	 * Builds two control sets, the portrait bar and the landscape popups, and leaves every
	 * playback control disabled until startPlayback.
	 */
	@Override
	public void initPlayerViews(int orientation)
	{
		super.initPlayerViews(orientation);
		anchorView = findViewById(R.id.video_chat_root);
		tipLayout = alertLayout;
		titleLayout = findViewById(R.id.title_layout);
		((ImageView) findViewById(R.id.title_left_img)).setImageResource(R.drawable.selector_title_back_image);
		findViewById(R.id.title_left_ll).setOnClickListener(new PlayBackBackClickListener(this));
		((ImageView) findViewById(R.id.title_right_img)).setImageResource(R.drawable.selector_fullscreen_btn);
		titleRightLayout = findViewById(R.id.title_right_ll);
		titleRightLayout.setOnClickListener(this);
		String deviceName = UserInfoBean.getInstance().getDevName();
		((TextView) findViewById(R.id.title_center_txt)).setText(deviceName);
		coverImage = (ImageView) findViewById(R.id.previewImg);
		coverImage.setOnClickListener(new PlayBackHideControlsClickListener(this));

		// 回放用 backVideo_LL 的控制栏，不用直播的
		findViewById(R.id.controlView_LL).setVisibility(View.GONE);
		findViewById(R.id.backVideo_LL).setVisibility(View.VISIBLE);
		timeText = (TextView) findViewById(R.id.time_vb_tv);
		playButton = (ImageView) findViewById(R.id.playImg_V);
		playButton.setImageResource(R.drawable.selector_vp_pause_btn);
		screenshotButton = findViewById(R.id.screenshotImg_VB_V);
		((ImageView) screenshotButton).setImageResource(R.drawable.selector_screenshot_btn);
		// The control layout is inflated twice: one copy goes into the portrait panel and the
		// other into timePopup.
		View portraitPanel = getLayoutInflater().inflate(R.layout.play_back_video_control, null);
		((ViewGroup) findViewById(R.id.scalePanel_V)).addView(portraitPanel);

		// 横屏：底部进度栏、右侧截图、顶部标题栏
		View landscapePanel = getLayoutInflater().inflate(R.layout.play_back_video_control, null);
		timePopup = new PopupWindow(landscapePanel);
		View rightView = getLayoutInflater().inflate(R.layout.play_back_video_control_right, null);
		controlPopup = new PopupWindow(rightView);
		snapshotButton = rightView.findViewById(R.id.screenshotImg_VB_H);
		View topView = getLayoutInflater().inflate(R.layout.controler_top_vb, null);
		tipPopup = new PopupWindow(topView);
		((TextView) topView.findViewById(R.id.txtSid)).setText(deviceName);
		landscapeTimeText = (TextView) topView.findViewById(R.id.time_vb_tv_H);
		topView.findViewById(R.id.imgBtn_back).setOnClickListener(new PlayBackBackClickListener(this));
		fullScreenLayout = topView.findViewById(R.id.full_LL_H);
		fullScreenLayout.setOnClickListener(this);

		// Clearing first keeps a repeated call from leaving old widgets in the list.
		playControls.clear();
		bindPanel(portraitPanel, 0);
		bindPanel(landscapePanel, 1);
		bindControl(playButton);
		bindControl(screenshotButton);
		bindControl(snapshotButton);
		// Controls stay off until startPlayback sets the seek range from playbackGap.
		setControlsEnabled(false);
		updateVideoLayout();
	}

	private void bindPanel(View panel, int i)
	{
		seekBars[i] = (SeekBar) panel.findViewById(R.id.seekbar);
		seekBars[i].setOnSeekBarChangeListener(this);
		playControls.add(seekBars[i]);
		playedTexts[i] = (TextView) panel.findViewById(R.id.has_played);
		durationTexts[i] = (TextView) panel.findViewById(R.id.duration);
		bindControl(panel.findViewById(R.id.btnBackward));
		bindControl(panel.findViewById(R.id.btnForward));
	}

	private void bindControl(View v)
	{
		v.setOnClickListener(this);
		playControls.add(v);
	}

	private void setControlsEnabled(boolean enabled)
	{
		for (View v : playControls)
			v.setEnabled(enabled);
	}

	/**
	 * 竖屏时画面为标题下16:9，横屏时居中
	 */
	private void updateVideoLayout()
	{
		View video = findViewById(R.id.my_omnidirectionalScrollView);
		RelativeLayout.LayoutParams params;
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		else
		{
			// Example: a screenWidth of 1080 gives a 1080 x 607 box (9720 / 16, rounded down).
			params = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16);
			params.addRule(RelativeLayout.BELOW, R.id.title_layout);
		}
		video.setLayoutParams(params);
	}

	/**
	 * 获取当前网络状态，看是需要先检测网络，还是直接请求设备地址
	 */
	private void checkNetworkAndConnect()
	{
		String wifiName = UserInfoBean.getInstance().getCurrentWifiName();
		String ssid = getWifiSsid();
		// It connects straight away when the network check is finished and the SSID is unknown or
		// unchanged, or when getNetType is below 2. Otherwise mainRunnable runs the check on a
		// worker thread first.
		if ((UserInfoBean.getInstance().isNetCheckFinish() && (ssid == null || ssid.equals(wifiName)))
				|| NetworkTypeUtil.getNetType(this) < 2)
		{
			getMainHandler().sendEmptyMessage(R.id.MEDIA_CONNECT_YW);
			startCheckThread();
		}
		else
		{
			getMainHandler().sendEmptyMessage(R.id.MEDIA_NET_CHECK_START);
			new Thread(mainRunnable).start();
		}
	}

	/**
	 * 当前回放到的秒数
	 */
	int playPosition()
	{
		if (playPaused)
			return playFrom;
		// Example: playFrom 30 and 12.4 s since playStartedAt give 42, because the fraction is
		// dropped; the result is then capped at playbackGap.
		int position = playFrom + (int) ((SystemClock.elapsedRealtime() - playStartedAt) / 1000);
		return Math.min(position, playbackGap);
	}

	private void showPosition(int position)
	{
		for (int i = 0; i < 2; i++)
		{
			// The text always updates, but a thumb being dragged stays where the user holds it.
			if (!seeking)
				seekBars[i].setProgress(position);
			playedTexts[i].setText(formatDuration(position));
		}
	}

	/**
	 * 跳到录像的第 seconds 秒继续播放
	 */
	void jump(int seconds)
	{
		// Clamped to 0..playbackGap: stepping back 10 from second 4 gives -6, which becomes 0.
		int point = Math.max(0, Math.min(seconds, playbackGap));
		playFrom = point;
		playStartedAt = SystemClock.elapsedRealtime();
		// A paused stream is restarted before the jump is sent; in either case the clock restarts
		// at the new point.
		if (playPaused)
		{
			playPaused = false;
			playButton.setImageResource(R.drawable.selector_vp_pause_btn);
			networkManager.startVideo();
		}
		showPosition(point);
		new Thread(new PlayBackJumpTask(this, point)).start();
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Ticks count only while isRecording is set and playback is not paused. The position is
		// recomputed from the clock each time, so a missed tick loses nothing.
		if (msg.what == R.id.play_time && isRecording && !playPaused)
		{
			int position = playPosition();
			showPosition(position);
			// 播到录像结尾
			if (playbackGap > 0 && position >= playbackGap)
			{
				// The playbackGap > 0 test matters: with a gap of 0 the capped position is always
				// 0, which would end playback on the first tick. Freezing here keeps playPosition
				// at the end, and the controls stay off until startPlayback.
				playFrom = playbackGap;
				playPaused = true;
				setControlsEnabled(false);
				mainHandler.sendEmptyMessage(R.id.BACKVIDEO_END);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		// The checks below are separate ifs; except for the early screenshot return, every click
		// reaches the landscape hide reschedule at the end.
		if (v == titleRightLayout || v == fullScreenLayout)
			toggleOrientation();
		if (v.getId() == R.id.btnBackward)
		{
			jump(playPosition() - STEP_SECONDS);
			showToast(R.string.media_video_back_ten_seconds, R.drawable.info);
		}
		if (v.getId() == R.id.btnForward)
		{
			jump(playPosition() + STEP_SECONDS);
			showToast(R.string.media_video_fast_ten_seconds, R.drawable.info);
		}
		if (v == playButton)
		{
			if (playPaused)
			{
				// 设备从暂停的位置接着发送
				jump(playFrom);
				showToast(R.string.media_video_play_start, R.drawable.info);
			}
			else
			{
				// The position is captured before playPaused is set, because playPosition returns
				// playFrom once paused.
				playFrom = playPosition();
				playPaused = true;
				networkManager.stopVideo();
				playButton.setImageResource(R.drawable.selector_vp_play_btn);
				showToast(R.string.media_video_play_paused, R.drawable.info);
			}
		}
		if (v == screenshotButton || v == snapshotButton)
		{
			// Without mounted external storage it returns early, which also skips the hide
			// reschedule.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			{
				showToast(R.string.media_live_no_sd_card, R.drawable.error);
				return;
			}
			// Both screenshot buttons are disabled so a second tap can't start another capture
			// while ShareImageTask runs; SCREENSHOT_SUCCESS is posted 200 ms later.
			screenshotButton.setEnabled(false);
			snapshotButton.setEnabled(false);
			shareTitle = helper.newFileName();
			shareTarget = NetworkTypeUtil.getNetType(this);
			PhotoWallAallsActivity.needsRefresh = true;
			new Thread(new ShareImageTask(this)).start();
			handler.sendEmptyMessageDelayed(R.id.SCREENSHOT_SUCCESS, 200);
		}
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			scheduleHideControls();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only the text follows the drag; the seek itself waits for onStopTrackingTouch.
		if (fromUser)
			playedTexts[seekBar == seekBars[0] ? 0 : 1].setText(formatDuration(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		seeking = true;
		// The pending hide is removed so the popups cannot disappear in the middle of a drag.
		handler.removeMessages(R.id.HIDE_CONTROLWINDOW);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		seeking = false;
		// The seek bar's max is playbackGap, so its progress is already a count of seconds for
		// jump.
		jump(seekBar.getProgress());
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			scheduleHideControls();
	}

	/**
	 * 视频开始渲染：从录像开头计时，打开控制按钮
	 */
	@Override
	public void startPlayback()
	{
		// Timing restarts at second 0, unpaused.
		playFrom = 0;
		playPaused = false;
		playStartedAt = SystemClock.elapsedRealtime();
		playButton.setImageResource(R.drawable.selector_vp_pause_btn);
		timeText.setText(videoStatusValue);
		landscapeTimeText.setText(videoStatusValue);
		for (int i = 0; i < 2; i++)
		{
			// With max equal to playbackGap, one seek-bar step is one second.
			seekBars[i].setMax(playbackGap);
			durationTexts[i].setText(formatDuration(playbackGap));
		}
		showPosition(0);
		setControlsEnabled(true);
	}

	@Override
	public void stopLoading()
	{
		hideProgress();
	}

	@Override
	public void initViews(int x, int y)
	{
		handleCoordinates(x, y);
	}

	@Override
	public void handleCoordinates(int x, int y)
	{
		networkManager.setScale(x, y);
	}

	@Override
	public void onLayoutUpdated()
	{
		// popupWidth follows the new screenWidth, and then any open popups are re-placed.
		popupWidth = screenWidth;
		refreshControls();
	}

	/**
	 * 点击画面：横屏时显示或隐藏控制栏
	 */
	@Override
	public void toggleControls()
	{
		// Controls toggle only in landscape; portrait keeps its fixed bar.
		if (isFinishing() || getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			return;
		if (timePopup.isShowing())
		{
			hideControls();
			hideTipWindow();
		}
		else
		{
			// Showing is deferred to an idle handler, while the hide timer starts right away.
			Looper.myQueue().addIdleHandler(new PlayBackPopupLayoutIdleHandler(this));
			scheduleHideControls();
		}
	}

	/**
	 * 横屏控制栏正显示时按新的尺寸重新摆放
	 */
	@Override
	public void refreshControls()
	{
		if (timePopup != null && timePopup.isShowing())
			Looper.myQueue().addIdleHandler(new PlayBackPopupLayoutIdleHandler(this));
	}

	@Override
	public void scheduleHideControls()
	{
		// Removing both messages first restarts the delay: two taps 3 s apart hide the popups 5 s
		// after the second tap, not the first.
		handler.removeMessages(R.id.HIDE_CONTROLWINDOW);
		handler.removeMessages(R.id.HIDETIPWINDOW);
		handler.sendEmptyMessageDelayed(R.id.HIDE_CONTROLWINDOW, HIDE_DELAY_MS);
		handler.sendEmptyMessageDelayed(R.id.HIDETIPWINDOW, HIDE_DELAY_MS);
	}

	void hideControls()
	{
		if (timePopup != null && timePopup.isShowing())
			timePopup.dismiss();
		if (controlPopup != null && controlPopup.isShowing())
			controlPopup.dismiss();
	}

	void hideTipWindow()
	{
		if (tipPopup != null && tipPopup.isShowing())
			tipPopup.dismiss();
	}

	/**
	 * 横竖屏切换完成(msg 63)：横屏按时隐藏控制栏，竖屏收起
	 */
	void handleCode(int orientation)
	{
		// 0 is the value toggleOrientation puts in arg1 when switching to landscape.
		if (orientation == 0)
			scheduleHideControls();
		else
		{
			hideControls();
			hideTipWindow();
		}
	}

	final void toggleOrientation()
	{
		boolean toLandscape = getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		setRequestedOrientation(toLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The message is delivered 500 ms later, with arg1 set to 0 for landscape and 1 for
		// portrait.
		Message msg = handler.obtainMessage(63);
		msg.arg1 = toLandscape ? 0 : 1;
		handler.sendMessageDelayed(msg, 500);
		// In landscape the title and bottom bar are hidden, and the popups stand in for them.
		titleLayout.setVisibility(toLandscape ? View.GONE : View.VISIBLE);
		findViewById(R.id.backVideo_LL).setVisibility(toLandscape ? View.GONE : View.VISIBLE);
		setFullScreen(!toLandscape);
		playerController.setTintEnabled(!toLandscape);
		if (!toLandscape)
			playerController.setTintResource(R.color.navigation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Only the player layout has the video view and popups that need re-placing.
		if (playState == 1)
		{
			updateVideoLayout();
			Looper.myQueue().addIdleHandler(new PlayBackPopupLayoutIdleHandler(this));
		}
	}

	@Override
	public void onBackPressed()
	{
		// With no pattern tries left, back is refused, so only the password form leads on. In
		// landscape, back first returns to portrait.
		if (lockErrorCount > 0)
		{
			// 横屏时先回到竖屏
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				toggleOrientation();
			else
			{
				lockCode = lockStatus;
				super.onBackPressed();
			}
		}
		else
			Toast.makeText(this, R.string.lock_exception, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy()
	{
		// Popups are dismissed here so none outlive the activity window.
		super.onDestroy();
		hideControls();
		hideTipWindow();
	}

	void showLoading(String message, int type)
	{
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
		dialog.setType(type);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		// Each call makes a new dialog; the field keeps only the newest one.
		loadingDialog = dialog;
	}

	void showToast(int messageId, int drawableId)
	{
		showMessageWithIcon(messageId, drawableId);
	}

	/**
	 * Only onPatternDetected acts; the other pattern callbacks are left empty.
	 */
	@Override
	public void onPatternStart()
	{
	}

	@Override
	public void onPatternCleared()
	{
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern)
	{
	}

	/**
	 * 手势与锁码相同则打开回放；否则减少一次机会，用完后改为输入账号密码
	 */
	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern)
	{
		// The drawn pattern is encrypted with LOCK_PATTERN_KEY and compared to the stored
		// lockPassword. On a match, this device's tries reset to 5.
		if (CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, LockPatternView.patternToString(pattern)).equals(lockPassword))
		{
			lockErrorCount = 5;
			UserInfoBean.getInstance().getLockErrorCountMap().put(deviceSid, lockErrorCount);
			showLockScreen();
			return;
		}
		lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		// Each miss is stored in the shared map, so reopening the screen keeps the count: starting
		// from 5, three misses leave 2.
		lockErrorCount--;
		UserInfoBean.getInstance().getLockErrorCountMap().put(deviceSid, lockErrorCount);
		tipText.setTextColor(Color.RED);
		tipText.setText(String.format(getString(R.string.lock_try_again_count), lockErrorCount));
		tipText.startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake_x));
		if (lockErrorCount <= 0)
		{
			lockPatternView.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			tipText.setText(R.string.lock_error_limit);
			lockBackButton.setVisibility(View.INVISIBLE);
		}
	}
}
