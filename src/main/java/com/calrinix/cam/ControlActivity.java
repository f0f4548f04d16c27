/*
 * Drives a live camera screen. It first shows either a pattern-lock screen or the player, then
 * connects and handles orientation, the control popups, listening, push-to-talk, quality,
 * screenshots, recording and switching between the devices in the account's list. onCreate reads
 * the launch extras and the stored remaining-try count for the device sid. It then calls
 * showLockView, or for an unlocked device supportsOpenGl20 followed by checkNetworkAndConnect; a
 * matching pattern in onPatternDetected takes those same two steps. All player controls start
 * disabled and are enabled by the Start_Render_Vedio message in handleMessage, while delayed UI
 * work goes through uiHandler. Device switching rewrites deviceSid, lockCode and resultItem and
 * the shared UserInfoBean before rebuilding the screen.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.CgyScrollView;
import com.solrinor.activity.base.ScreenUtil;
import com.solrinor.activity.base.SwipeGestureListener;
import com.solrinor.activity.view.LockPatternView;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.mediaAudio.AudioCapture;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.InstanceHelper;
import com.solrinor.util.NetworkTypeUtil;
import com.solrinor.util.StorageUtil;
import com.solrinor.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频播放界面
 */
public class ControlActivity extends MediaActivity implements View.OnClickListener, LockPatternView.OnPatternListener
{
	/**
	 * Codes queued on uiHandler from the click, talk and screenshot paths below. MSG_HIDE_CONTROLS
	 * and MSG_STORAGE_ERROR are always removed before being queued again, so at most one of each
	 * waits at a time.
	 */
	private static final int MSG_STORAGE_ERROR = 10;
	private static final int MSG_CONNECT_TIMEOUT = 4;
	private static final int MSG_HIDE_CONTROLS = 5;
	private static final int MSG_SCREENSHOT_DONE = 6;
	private static final int MSG_TALK_RESUME = 8;
	private static final int MSG_RECORD_RESET = 9;

	/**
	 * Serves both as the SharedPreferences file name and as the key of the single encrypted string
	 * that holds the saved user list.
	 */
	private static final String USER_PREFS_NAME = "userName_userpass";

    /**
     * Delay before MSG_HIDE_CONTROLS is delivered; scheduleHideControls restarts it on every call.
     */
    private static final int HIDE_DELAY_MS = 5000;

	static final String TAG = ControlActivity.class.getSimpleName();

	ImageView landscapeTalkImg;
	private View landscapeVoiceSwitch;
	ImageView landscapeVoiceImg;
	private ImageView landscapeRecordImg;
	private View landscapeDirectionLayout;
	private View landscapeBackBtn;
	ImageView screenshotImg;

	private ImageView recordImg;
	private TextView timeText;
	private View controlLayout;
	private Button turnLeftBtn;
	private Button turnRightBtn;
	private Button turnUpBtn;
	private Button turnDownBtn;
	private View titleLayout;
	private ImageView titleLeftImg;
	private ImageView titleRightImg;
	private TextView titleText;
	private View titleLeftLayout;
	private View titleRightLayout;
	private TextView sidText;
	private CgyScrollView videoScrollView;

	View rootView;
	Context context2;
	LoadingDialog tipDialog;
	
	/**
	 * Set from NetworkTypeUtil in initPlayerViews. Values below 2 fix the quality labels at
	 * smooth, skip the quality highlight and make checkNetworkAndConnect connect directly.
	 */
	int netChannel; //获取移动网络的种类
	private String alarmValue; //报警参数
	private View backBtn;
	
	private LockPatternView lockPatternView;
	
	/**
	 * 获取锁码的
	 */
	private String lockPassword;
	TextView lockTipText;
	
	String deviceSid; //设备sid
	private String deviceType;
    private EditText userNameEdit;
    EditText passwordEdit;

	private RelativeLayout loginLayout;
	private Button loginBtn;
	String publicStatus;
	private View voiceSwitchLayout;
	ImageView voiceImg;
	private View bitRateLayout;
	TextView bitRateText;
	ImageView talkMicImg;
	InstanceHelper helper2 = null;
	boolean voiceOn = false;
	private View bottomControlView = null;
	private View topControlView = null;
	private View bitrateSelectView = null;
	PopupWindow extraPopup = null;
	PopupWindow extraPopup2 = null;
	PopupWindow bitratePopup = null;
	private View directionView = null;
	PopupWindow directionPopup = null;
	private View extraView = null;
	private View extraView2 = null;

	ImageView landscapeScreenshotImg = null;

	private View landscapeBitrateLayout = null;
	TextView landscapeBitrateText = null;
	private View fullScreenLayout = null;
	private ImageView fullScreenImg = null;
	private TextView hdText = null;
	private TextView sdText = null;
	private TextView smoothText = null;
	/**
	 * Cleared by a quality click. While false, both quality buttons answer with a wait toast and
	 * toggleControls stops re-highlighting the quality from errorCount.
	 */
	boolean bitrateChangeAllowed = true; //标识码流是否改变
	boolean reconnecting = false;
	/**
	 * Loaded per device sid from the shared lock error map, and 5 when none is stored. At 0 or
	 * below the back key is refused and only the login form shows.
	 */
	int lockErrorCount = 0; //剩余的尝试次数,用完后只能输入用户名和密码.
	int maxLockAttempts = 3;
	
	/**
	 * Set when a talk press pauses incoming audio, and cleared again on release.
	 */
	private boolean voiceResumePending = false;
 
	private UserInfoBean userInfo = UserInfoBean.getInstance();
	/**
	 * Cleared at the start of each switch so that a second tap is ignored; the switch methods
	 * themselves do not set it back.
	 */
	boolean deviceSwitchAllowed = true; //控制设备可以切换
    private boolean controlsVisible = false;
	boolean networkReady = false;
	
	boolean finishRequested = false;
	boolean deviceNotAvailable = false;
	View overlayView;
	/**
	 * Receives every delayed UI message queued in this class and is built around this activity.
	 */
	Handler uiHandler = new ControlMessageHandler(this);

	/**
	 * Each loadSavedUsers call appends every name it parses, so repeated calls add the same names
	 * again.
	 */
	private ArrayList<String> rememberedNames = new ArrayList();
	/**
	 * Replaced by loadSavedUsers and then written back by saveSavedUsers, with the current user
	 * moved to the front.
	 */
	private List<UserInfo> savedUsers = new ArrayList();
	Runnable retryTask = new ClearLockTask(this);

	@SuppressWarnings("unchecked")  
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context2 = this;
		// The navigation tint starts on, matching the portrait state that toggleOrientation
		// restores.
		playerController.setTintEnabled(true);
		playerController.setTintResource(R.color.navigation);
		
		Bundle extras = getIntent().getExtras();
        // getExtras must be non-null because every value below is read from it. These flags go
        // into static AppConfig fields, which are visible across the whole process.
        AppConfig.isLogin = extras.getBoolean("isLogin");
		AppConfig.isPublicAccount = extras.getBoolean("isPublicAccount");
		AppConfig.hasNewNotice = extras.getBoolean("isNewNotice");
	
	
		helper2 =  InstanceHelper.get("init");
		// The list position is kept in resultItem, the index that the previous and next device
		// switches move.
		itemIndex = extras.getInt("itemIndex");
		resultItem = extras.getInt("position");
		itemTop = extras.getInt("itemTop");
		
		lockCode = extras.getString("lock");
		
		lockPassword = extras.getString("lockPsd");
		// publicStatus defaults to "0"; a value of "1" is handled like a public account by the
		// layout and popup code.
		publicStatus = extras.getString("publicStatus", "0");
		deviceType = extras.getString("type", "");
		AppConfig.playMode = 0;
		//判断推送后的消息,判断alarmValue==null
		alarmValue = extras.getString("alarm");
		// A launch carrying an alarm value sets isPaused before any view is built.
		if (alarmValue!= null)
			isPaused = true;
	
		deviceSid = userInfo.getDevSid();
		
		try
		{
			// A sid missing from the map returns null, and unboxing null throws
			// NullPointerException. The catch then grants 5 tries, as it also does for a stored
			// value that is not an Integer.
			lockErrorCount = (Integer) UserInfoBean.getInstance().getLockErrorCountMap().get(deviceSid);
		}
		catch (Exception e)
		{
			lockErrorCount = 5;
		}
		
		// An alarm opens this screen with the clip's video status and date already set.
		if (alarmValue == null)
		{
			UserInfoBean.getInstance().setVideoStatus("0");
			UserInfoBean.getInstance().setPlayBackDate("20131129-18");
		}

		// Lock status "1" shows the pattern screen and defers connecting until the pattern
		// matches. Any other value, including null, builds the player and connects at once.
		if ((lockCode != null) && (lockCode.equals("1")))
			showLockView();
		else
		{
			supportsOpenGl20();

			checkNetworkAndConnect();
		}
	}

	/**
	 * Builds the player screen: sets playState to 1, loads the video layout, offsets the title and
	 * calls initPlayerViews(0). It runs again on every device switch, so the views are looked up
	 * anew each time.
	 */
	final void supportsOpenGl20()
	{
		playState = 1;

		setContentView(R.layout.activity_play_video);
	
		View title = findViewById(R.id.title_layout);
		RelativeLayout.LayoutParams  titleParams = new RelativeLayout.LayoutParams(title.getLayoutParams());
		// Below API 19 the title sits at the top edge; from 19 on it is pushed down by the status
		// bar height.
		if (Build.VERSION.SDK_INT < 19)
			titleParams.setMargins(0, 0, 0, 0);
		else
			titleParams.setMargins(0, getStatusBarHeight(), 0, 0);
		title.setLayoutParams(titleParams);

		initPlayerViews(0);
	}
	/**
	 * 初始化手势密码的界面
	 */
	private void showLockView()
	{
		// playState 0 marks the lock screen. The layout has its own title, device name, back
		// button and previous/next device buttons, and the pattern view reports to this activity
		// through onPatternDetected.
		playState = 0;
		
		setContentView(R.layout.activity_lock);
	
		View title = findViewById(R.id.title);
		RelativeLayout.LayoutParams  titleParams = new RelativeLayout.LayoutParams(title.getLayoutParams());
		if (Build.VERSION.SDK_INT < 19)
			titleParams.setMargins(0, 0, 0, 0);
		else
			titleParams.setMargins(0, getStatusBarHeight(), 0, 0);
		title.setLayoutParams(titleParams);
		
		//给title赋值名称
		titleText = (TextView)findViewById(R.id.title_tv);
		String DeviceName = UserInfoBean.getInstance().getDevName();
		titleText.setText(DeviceName);
		backBtn = findViewById(R.id.back);
		backBtn.setOnClickListener(new ControlBackClickListener(this));
		
		//获取锁码部分的初始化
		lockTipText = (TextView)findViewById(R.id.tvLockTip);
		lockPatternView = (LockPatternView)findViewById(R.id.lock_pattern);
		lockPatternView.setOnPatternListener(this);
		if (controlsVisible == true)
			findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
		findViewById(R.id.bottom_layout).setVisibility(View.INVISIBLE);
		ImageView prevButton = (ImageView)findViewById(R.id.prev_device_img_btn);
		ImageView nextButton = (ImageView)findViewById(R.id.next_device_img_btn);
		prevButton.setOnClickListener(new FirstButtonClickListener(this));
		nextButton.setOnClickListener(new SecondButtonClickListener(this));

		// setupLoginView must run before the check below, because it assigns the loginLayout and
		// loginBtn fields that the check shows.
		setupLoginView();
		// Tries used up earlier for this device still leave only the login form.
		if (lockErrorCount <= 0) {
			lockPatternView.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loginBtn.setVisibility(View.VISIBLE);
			lockTipText.setText(R.string.lock_error_limit);
			backBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 初始化密码输入部分的view
	 */
	private void setupLoginView()
	{
		// Sizes the login form from fractions of the screen. On a 1080 x 1920 screen the box is
		// 940 x 391 at (78, 586), and each field is 675 x 193 with a 114 px left margin, the
		// password field sitting 134 px lower.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int deviceWidth = metrics.widthPixels;
		int deviceHeight = metrics.heightPixels;

		RelativeLayout.LayoutParams  loginParams = new RelativeLayout.LayoutParams((int)(deviceWidth * 0.8708D), (int)(deviceHeight * 0.2037D));
		loginParams.setMargins((int)(deviceWidth * 0.073D), (int)(deviceHeight * 0.3055D), 0, 0);
		loginLayout = (RelativeLayout)findViewById(R.id.login_div);
		loginLayout.setLayoutParams(loginParams);

		RelativeLayout.LayoutParams  nameParams = new RelativeLayout.LayoutParams((int)(deviceWidth * 0.625D),  (int)(deviceHeight * 0.1007D));
		nameParams.leftMargin = (int)(deviceWidth * 0.106D);
		userNameEdit = (EditText)findViewById(R.id.userLogin_name_edit);
		userNameEdit.setLayoutParams(nameParams);
		userNameEdit.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout.LayoutParams  passwordParams = new RelativeLayout.LayoutParams((int)(deviceWidth * 0.625D), (int)(deviceHeight * 0.1007D));
		passwordParams.leftMargin = (int)(deviceWidth * 0.106D);
		passwordParams.topMargin = (int)(deviceHeight * 0.07D);
		passwordEdit = (EditText)findViewById(R.id.userLogin_password_edit);
		passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
		passwordEdit.setLayoutParams(passwordParams);

		userNameEdit.setCompoundDrawables(null, null, null, null);
		passwordEdit.setCompoundDrawables(null, null, null, null);
		passwordEdit.setOnTouchListener(new ClearInputTouchListener(this));

		// The name field shows the signed-in user id and is disabled, so only the password can be
		// typed.
		userNameEdit.setText(UserInfoBean.getInstance().getUserID());
		userNameEdit.setEnabled(false);

		loginBtn = (Button)findViewById(R.id.btn_login);
		loginBtn.setOnClickListener(new PasswordSubmitListener(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		Logger.logObject(TAG,"onStart--------");
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		Logger.logObject(TAG,"onStop--------");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Logger.logObject(TAG, "onRestart--------");
	}
	
	@Override
	public void onBackPressed()
	{
		// Once no tries remain, back is refused with a toast so the login form cannot be left.
		// Otherwise, landscape turns back to portrait before a later back press leaves the screen.
		if (lockErrorCount > 0)
		{
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				toggleOrientation();
			else
				super.onBackPressed();
		}
		else
			Toast.makeText(context2, R.string.lock_exception, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();	
	
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Every configuration change re-sizes the video box and queues the idle pass.
		updateVideoLayout();
		postIdleUpdate();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void initPlayerViews(int orientation)
	{
		super.initPlayerViews(orientation);
		
	    // Swipes on the scroll view are turned into camera turns by DirectionGestureListener.
	    videoScrollView = (CgyScrollView)findViewById(R.id.my_omnidirectionalScrollView);
		videoScrollView.setLongClickable(true);
		videoScrollView.setOnTouchListener(new DirectionGestureListener(this));
		
		controlLayout = findViewById(R.id.controlView_LL);
		controlLayout.setVisibility(View.VISIBLE);
		bitRateLayout = findViewById(R.id.bitRate_LL_V);
		bitRateText = (TextView)findViewById(R.id.bitRateTv_V);
		voiceSwitchLayout = findViewById(R.id.voiceSwitch_LL_V);
		voiceImg = (ImageView)findViewById(R.id.voiceImg_V);
		talkMicImg = (ImageView)findViewById(R.id.pushTalkMicImg_V);
		screenshotImg = (ImageView)findViewById(R.id.screenshotImg_V);
		recordImg = (ImageView)findViewById(R.id.recordView_rt_img_V);
  
		coverImage = (ImageView)findViewById(R.id.previewImg);
		// Tapping the cover image toggles the control bars.
		coverImage.setOnClickListener(new ControlClickListener(this));
		
		if (controlsVisible == true)
		{
			coverImage.setLongClickable(true);
			coverImage.setOnTouchListener(new DirectionGestureListener(this));
		}
	
		rootView = findViewById(R.id.video_chat_root); //加载根部view
		
		titleLayout = findViewById(R.id.title_layout);
		
		titleLeftImg = ((ImageView)findViewById(R.id.title_left_img));
		
		titleRightImg = (ImageView)findViewById(R.id.title_right_img);
		titleLeftLayout = findViewById(R.id.title_left_ll);

		titleRightLayout = findViewById(R.id.title_right_ll);

		titleText = (TextView)findViewById(R.id.title_center_txt);
		timeText = (TextView)findViewById(R.id.time_v_rt_txt);
		
		titleLeftImg.setImageResource(R.drawable.selector_title_back_image);
		
		titleRightImg.setImageResource(R.drawable.selector_fullscreen_btn);

		titleLeftImg.setVisibility(View.VISIBLE);
		titleRightImg.setVisibility(View.VISIBLE);

		//获取设备的名称
		String DeviceName = UserInfoBean.getInstance().getDevName();
		titleText.setText(DeviceName);
		findViewById(R.id.backVideo_LL).setVisibility(View.GONE);
	
		// The cached snapshot is named by sid, so sid "abc" reads imagePath + "abc.jpg". If no
		// file decodes, the layout's own image stays.
		String imagePath = AppConfig.imagePath + deviceSid + ".jpg" ;
		Bitmap bitmap = null; //获取本地照片
		try
		{
			 bitmap = BitmapFactory.decodeFile(imagePath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		if (bitmap != null)
		{
			coverImage.setImageBitmap(bitmap);
		}

		updateVideoLayout();
		postIdleUpdate();

		
		// Popup contents and windows are created only on the first call and then kept across later
		// layouts, so their child views stay the same objects after a device switch. Only the
		// animation styles are set again on every call.
		if (bottomControlView == null)
			bottomControlView = getLayoutInflater().inflate(R.layout.controler_bottom, null);
		if (topControlView == null)
			topControlView = getLayoutInflater().inflate(R.layout.controler_top, null);
	  if (bitrateSelectView == null)
		  bitrateSelectView = getLayoutInflater().inflate(R.layout.bitrate_select, null);
	  if (extraView == null)
	    extraView = getLayoutInflater().inflate(R.layout.extral, null);
	  if (extraView2 == null)
		  extraView2 = getLayoutInflater().inflate(R.layout.extral2, null);
	  if (directionView == null)
	    directionView = getLayoutInflater().inflate(R.layout.video_direction_view, null);
	  
	  if(popupWindow == null)
		  popupWindow = new PopupWindow(bottomControlView);
	  if (bitratePopup == null)
		  bitratePopup = new PopupWindow(bitrateSelectView);
	  if (dismissPopup == null)
		  dismissPopup = new PopupWindow(topControlView);
	  if (directionPopup == null)
	    directionPopup = new PopupWindow(directionView);
	  if (extraPopup == null)
		  extraPopup = new PopupWindow(extraView);
	  extraPopup.setAnimationStyle(R.style.animation2);
	  if (extraPopup2 == null)
		  extraPopup2 = new PopupWindow(extraView2);
	  extraPopup2.setAnimationStyle(R.style.animation3);
	  
	  // The landscape top bar repeats the device name in sidText, since the portrait title is
	  // hidden in landscape.
	  fullScreenImg= ((ImageView)topControlView.findViewById(R.id.fullImg_H));
		fullScreenLayout = topControlView.findViewById(R.id.full_LL_H);
	
		//横屏的时候title项再次赋值
		sidText = (TextView) topControlView.findViewById(R.id.txtSid);
	
		String deviceName = UserInfoBean.getInstance().getDevName();
		sidText.setText(deviceName);
		landscapeBackBtn = topControlView.findViewById(R.id.imgBtn_back);
		
		landscapeScreenshotImg = (ImageView)bottomControlView.findViewById(R.id.btnScreen);
		landscapeRecordImg = (ImageView)bottomControlView.findViewById(R.id.btnRecord);
		landscapeTalkImg = (ImageView)bottomControlView.findViewById(R.id.pushTalkMicImg_H);
		landscapeVoiceSwitch = topControlView.findViewById(R.id.voiceSwitch_LL_H);
		landscapeVoiceImg = (ImageView)topControlView.findViewById(R.id.voiceImg_H);
		landscapeBitrateLayout = topControlView.findViewById(R.id.bitRate_LL_H);
		landscapeBitrateText = (TextView)topControlView.findViewById(R.id.bitRateTv_H);
		landscapeDirectionLayout = topControlView.findViewById(R.id.direction_LL_H);
		
		turnLeftBtn = (Button)directionView.findViewById(R.id.btnTurnLeft);
		turnRightBtn = (Button)directionView.findViewById(R.id.btnTurnRight);
		turnUpBtn = (Button)directionView.findViewById(R.id.btnTurnUp);
		turnDownBtn = (Button)directionView.findViewById(R.id.btnTurnDown);
		
		//判断是移动网络将码流设置更低,获取当前连接的网络方式.
		netChannel = NetworkTypeUtil.getNetType(context2);
		// On a network type below 2, both quality labels are fixed to smooth and disabled.
		if (netChannel<2)
		{
			landscapeBitrateText.setText(R.string.media_live_bitrate_smooth);
			landscapeBitrateText.setEnabled(false);
			bitRateText.setText(R.string.media_live_bitrate_smooth);
			bitRateText.setEnabled(false);
		}

		hdText = (TextView)bitrateSelectView.findViewById(R.id.tv_gq);
		sdText = (TextView)bitrateSelectView.findViewById(R.id.tv_bq);
		smoothText = (TextView)bitrateSelectView.findViewById(R.id.tv_lc);
		
		// All button images start in their off or idle state.
		voiceImg.setImageResource(R.drawable.selector_voice_off_btn);
		landscapeVoiceImg.setImageResource(R.drawable.selector_voice_off_btn);
		recordImg.setImageResource(R.drawable.selector_record_btn);
		landscapeRecordImg.setImageResource(R.drawable.selector_record_landscape_btn);
		talkMicImg.setImageResource(R.drawable.selector_talk_btn);
		landscapeTalkImg.setImageResource(R.drawable.selector_talk_landscape_btn);
		screenshotImg.setImageResource(R.drawable.selector_screenshot_btn);
		landscapeScreenshotImg.setImageResource(R.drawable.selector_screenshot_landscape_btn);

		bindControlListeners(); //绑定控制器 
	}
	
	/**
	 * 获取当前网络状态，看是需要提示，还是直接开启线程
	 */
	final void checkNetworkAndConnect()
	{
		// Connects at once when the network check has finished and either no Wi-Fi SSID is
		// reported or it equals the stored Wi-Fi name, or when netChannel is below 2. Otherwise it
		// posts MEDIA_NET_CHECK_START and runs mainRunnable on a new thread. netChannel is set in
		// initPlayerViews, so the player must be built first, as onCreate and onPatternDetected
		// do.
		String currentWifiName = UserInfoBean.getInstance().getCurrentWifiName();
		String currentSsid = getWifiSsid();
		Logger.logInfo(TAG, "UserInfoBean.getInstance().isNetCheckFinish()->"
				+ UserInfoBean.getInstance().isNetCheckFinish());
		Logger.logInfo(TAG, "currentWifiName->" + currentSsid);
		Logger.logInfo(TAG, "wifiName->" + currentWifiName);
		Logger.logInfo(TAG, "currentWifiName->" + currentSsid);
		Logger.logInfo(TAG, "netChannel->" + netChannel);
		if ((UserInfoBean.getInstance().isNetCheckFinish() && ((currentSsid == null) || ((currentWifiName != null) && (currentWifiName
				.equals(currentSsid))))) || (netChannel < 2))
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
	 * 方法控制视频画质的切换，绑定控制器监听事件
	 */
	private void bindControlListeners()
	{
		// Every button routes its clicks to onClick.
		hdText.setOnClickListener(this);
		sdText.setOnClickListener(this);
		smoothText.setOnClickListener(this);
		landscapeBitrateLayout.setOnClickListener(this);
		landscapeVoiceSwitch.setOnClickListener(this);
		landscapeRecordImg.setOnClickListener(this);
		fullScreenLayout.setOnClickListener(this);
		titleRightLayout.setOnClickListener(this);
		landscapeDirectionLayout.setOnClickListener(this);
		landscapeScreenshotImg.setOnClickListener(this);
		screenshotImg.setOnClickListener(this);
		recordImg.setOnClickListener(this);
		voiceSwitchLayout.setOnClickListener(this);
		bitRateLayout.setOnClickListener(this);
		talkMicImg.setOnClickListener(this);
		turnLeftBtn.setOnClickListener(this);
		turnRightBtn.setOnClickListener(this);
		turnUpBtn.setOnClickListener(this);
		turnDownBtn.setOnClickListener(this);

		// All controls start disabled; the Start_Render_Vedio message in handleMessage enables
		// them once video renders.
		voiceSwitchLayout.setEnabled(false);
		bitRateLayout.setEnabled(false);
	    voiceImg.setEnabled(false);
	    bitRateText.setEnabled(false);
	    landscapeVoiceSwitch.setEnabled(false);
	    landscapeBitrateLayout.setEnabled(false);
	    landscapeVoiceImg.setEnabled(false);
	    landscapeBitrateText.setEnabled(false);
		landscapeTalkImg.setEnabled(false);
		landscapeScreenshotImg.setEnabled(false);
		landscapeRecordImg.setEnabled(false);		
		talkMicImg.setEnabled(false);
		screenshotImg.setEnabled(false);
		recordImg.setEnabled(false);


		// The talk buttons also get touch listeners that handle press and release.
		talkMicImg.setOnTouchListener(new ControlTalkTouchListener(this));
		landscapeTalkImg.setOnTouchListener(new ControlTouchListener(this));
		landscapeBackBtn.setOnClickListener(new ControlActionListener(this));	
		titleLeftLayout.setOnClickListener(new ControlButtonListener(this));
	}

	/**
	 * 按住说话按钮的触摸处理
	 * @param event
	 * @return
	 */
	boolean handleTalkTouch(MotionEvent event)
	{

		// Returns false without acting while isRecording is false, and true for every other event,
		// including moves.
		boolean isTouch = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{

			if(!isRecording)
				return isTouch;

			talkMicImg.setImageResource(R.drawable.vp_portrait_talk_highlight);
			landscapeTalkImg.setImageResource(R.drawable.vp_landscape_talk_highlight);
			// The hide timer is cancelled while the button is held and restarted on release.
			cancelHideControls();
			
			// Starts audio setup on the network handler and shows the talk progress tip. If
			// incoming audio was on and AppConfig.keepVoiceOnTalk is false, that audio is paused
			// and voiceResumePending records the fact.
			networkManager.getHandler().sendEmptyMessage(R.id.INIT_MEIDA_AUDIO);
			showProgressMessage(R.string.media_live_hear_linking, R.drawable.talk,true);
			if (voiceOn&&!AppConfig.keepVoiceOnTalk)
			{
				voiceOn = false;
				voiceResumePending = true;
				if (networkManager != null)
				{
					networkManager.setAudioState("pause");
				}
			}
			// MSG_TALK_RESUME follows 100 ms later; a release before then removes it.
			uiHandler.sendEmptyMessageDelayed(MSG_TALK_RESUME, 100);
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if(!isRecording)
				return isTouch;

			//松开后结束说话
			talkMicImg.setImageResource(R.drawable.vp_portrait_talk_normal);
			landscapeTalkImg.setImageResource(R.drawable.vp_landscape_talk_normal);		
			// Release stops capture, drops any pending MSG_TALK_RESUME and always leaves incoming
			// audio on, even if it was off before the press.
			AudioCapture.capturing = false;
			uiHandler.removeMessages(MSG_TALK_RESUME);
			showMessageWithIcon(R.string.media_live_close_mic, R.drawable.no_talk);

			landscapeVoiceImg.setImageResource(R.drawable.selector_voice_on_btn);
			voiceImg.setImageResource(R.drawable.selector_voice_on_btn);
			voiceOn = true;
			voiceResumePending = false; 
			if (networkManager != null)
			{
				networkManager.setAudioState("running");
			}
			
		    scheduleHideControls();
		}
		return true;
	}
	
	private void postIdleUpdate()
	{
		// The handler is added to this thread's queue and runs once the queue next has no pending
		// messages, which is after the layout changes just made.
		Looper.myQueue().addIdleHandler(new LayoutIdleHandler(this));
	}
	 /**
     * 更新播放视频界面的布局
     */
	private void updateVideoLayout()
	{

		// ScreenUtil reads its static context, so that context is assigned before the width is
		// taken.
		ScreenUtil.context = context2;
		int marginLeft = ScreenUtil.getScreenWidth();
		ScreenUtil.getScreenHeight();
	
		RelativeLayout rLayout1 = (RelativeLayout) this.activityRef.findViewById(R.id.process_view_layout);
		// This is a 16:9 box from the screen width, for example 720 wide by 405 high.
		RelativeLayout.LayoutParams  boxParams = new RelativeLayout.LayoutParams (marginLeft,  marginLeft * 9 / 16);
		boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (rLayout1 != null){
			rLayout1.setLayoutParams(boxParams);
		}

				
		// The scroll view has three layouts. Landscape wraps and centres it; portrait for a
		// private account makes it screenWidth by screenWidth*9/16 under the title, for example
		// 1080 by 607; a public account or publicStatus "1" hides the control bar and centres it.
		if (this.videoScrollView != null)
		{
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				RelativeLayout.LayoutParams  scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				this.videoScrollView.setLayoutParams(scrollParams);
			}
			else if ((!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")))
			{
				RelativeLayout.LayoutParams  scrollParams = new RelativeLayout.LayoutParams(this.screenWidth, this.screenWidth * 9 / 16);
				scrollParams.addRule(RelativeLayout.BELOW, R.id.title_layout);
				this.videoScrollView.setLayoutParams(scrollParams);
			}
			else
			{
				findViewById(R.id.controlView_LL).setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams  scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				scrollParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				this.videoScrollView.setLayoutParams(scrollParams);
			}
		}
	}


	@Override
	public void toggleControls()
	{
		// Public accounts, meaning AppConfig.isPublicAccount or publicStatus "1", use only the top
		// popup, so the showing state of the account's popup decides between hiding and showing.
		if (isFinishing())
			return;
		
		//判断是公共账号看视屏的时候不显示
		PopupWindow popup = (!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")) ? popupWindow : dismissPopup;
		
		// In portrait the quality list is closed on every toggle.
		if ((getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) && (this.bitratePopup.isShowing()))
			this.bitratePopup.dismiss();
		
		if (popup.isShowing())
		{
			if (this.popupWindow.isShowing())
				this.popupWindow.dismiss();
			
			if (dismissPopup.isShowing())
				this.dismissPopup.dismiss();

			if (this.bitratePopup.isShowing())
				this.bitratePopup.dismiss();
			
			
		}

		//显示控制栏
		else
		{
			// Before the bars show, the quality highlight follows errorCount when the network
			// allows a choice and no change is pending. Below 480000 gives smooth, below 1200000
			// gives standard, and anything higher gives high; for example, exactly 480000 gives
			// standard.
			if ((this.netChannel >= 2) && (this.bitrateChangeAllowed == true))
			{
				//根据当前码流选中对应的画质
				if (errorCount < 480000)
				{
					hdText.setTextColor(getResources().getColor(R.color.black));
					sdText.setTextColor(getResources().getColor(R.color.black));
					smoothText.setTextColor(getResources().getColor(R.color.new_blue));
					landscapeBitrateText.setText(R.string.media_live_bitrate_smooth);
					bitRateText.setText(R.string.media_live_bitrate_smooth);
				}
				else if (errorCount < 1200000)
				{
					hdText.setTextColor(getResources().getColor(R.color.black));
					sdText.setTextColor(getResources().getColor(R.color.new_blue));
					smoothText.setTextColor(getResources().getColor(R.color.black));
					landscapeBitrateText.setText(R.string.media_live_bitrate_sd);
					bitRateText.setText(R.string.media_live_bitrate_sd);
				}
				else
				{	
					hdText.setTextColor(getResources().getColor(R.color.new_blue));
					sdText.setTextColor(getResources().getColor(R.color.black));
					smoothText.setTextColor(getResources().getColor(R.color.black));
					landscapeBitrateText.setText(R.string.media_live_bitrate_hd);
					bitRateText.setText(R.string.media_live_bitrate_hd);
				}
			}
			
			// The popups are shown only in landscape; in portrait only the hide timer restarts.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{  
				dismissPopup.showAtLocation(this.rootView, Gravity.TOP, 0, 0);
				if ((!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")))
					this.popupWindow.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
			}
			
			scheduleHideControls(); //延时隐藏控制栏
		}
	}

	
	@Override
	public void refreshControls()
	{
		// Runs only while the account's popup is showing. It closes every popup, including the
		// record time and direction popups, and in landscape shows the top and bottom bars again
		// so that they take the new layout.
		PopupWindow popup = (!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")) ? this.popupWindow : dismissPopup;

		if ((popup == null) || (!popup.isShowing()))
		{
			return;
		}
		if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
			this.popupWindow.dismiss();

		dismissPopup.dismiss();
		recordTimePopup.dismiss();
		this.directionPopup.dismiss();

		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			dismissPopup.showAtLocation(this.rootView, Gravity.TOP, 0, 0);
			
			if ((!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")))
				this.popupWindow.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
		}

		scheduleHideControls();
	}
	
	@Override
	public void scheduleHideControls()
	{
		// Removing first restarts the 5000 ms timer, so repeated calls hide the bars 5000 ms after
		// the last call.
		this.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
		this.uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_DELAY_MS);
	}
	
	/**
	 * 隐藏弹出的控制栏
	 */
	final void dismissPopups()
	{
		// Closes the bars and the quality list unless the activity is finishing.
		PopupWindow popup = (!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")) ? this.popupWindow : this.dismissPopup;
		if ((popup.isShowing()) && (this != null) && (!isFinishing()))
		{
			if (this.popupWindow.isShowing())
				this.popupWindow.dismiss();
			
			if (this.dismissPopup.isShowing())
				this.dismissPopup.dismiss();
		}
		if ((this.bitratePopup.isShowing()) && (this != null) && (!isFinishing()))
			this.bitratePopup.dismiss();
	}
	
	final void cancelHideControls()
	{
		this.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
	}
	
	/**
	 * 关联界面控制
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case R.id.play_time:
			// Shows videoStatusValue as the play time.
			timeText.setText(videoStatusValue);
			break;
		case R.id.video_loading_success:
			//根据当前码流设置画质选项
			if (this.netChannel >= 2)
				if (this.errorCount < 480000)
				{
					hdText.setTextColor(getResources().getColor(R.color.black));
					sdText.setTextColor(getResources().getColor(R.color.black));
					smoothText.setTextColor(getResources().getColor(R.color.new_blue));
					landscapeBitrateText.setText(R.string.media_live_bitrate_smooth);
					bitRateText.setText(R.string.media_live_bitrate_smooth);
				}
				else if (this.errorCount < 1200000)
				{
					hdText.setTextColor(getResources().getColor(R.color.black));
					sdText.setTextColor(getResources().getColor(R.color.new_blue));
					smoothText.setTextColor(getResources().getColor(R.color.black));
					landscapeBitrateText.setText(R.string.media_live_bitrate_sd);
					bitRateText.setText(R.string.media_live_bitrate_sd);
				}
				else
				{
					hdText.setTextColor(getResources().getColor(R.color.new_blue));
					sdText.setTextColor(getResources().getColor(R.color.black));
					smoothText.setTextColor(getResources().getColor(R.color.black));
					landscapeBitrateText.setText(R.string.media_live_bitrate_hd);
					bitRateText.setText(R.string.media_live_bitrate_hd);
				}

			// For link type 4, message 15 is queued for 15000 ms later.
			if (AppConfig.linkType == 4)
				uiHandler.sendEmptyMessageDelayed(15, 15000);//在15秒后再启动

		   handleCameraState(1);
			break;
		case R.id.Start_Render_Vedio: //开始渲染视频，加载视频成功后。
			int connectType = AppConfig.linkType;
			// Portrait voice and quality controls are enabled for every account, the rest only for
			// private accounts. Device types starting with "z" then lose voice and talk again;
			// deviceType defaults to "" when absent, so startsWith never meets null.
			voiceSwitchLayout.setEnabled(true);
			voiceImg.setEnabled(true);
			bitRateLayout.setEnabled(true);
			bitRateText.setEnabled(true);
			if ((!AppConfig.isPublicAccount) && (!this.publicStatus.equals("1")))
			{
				landscapeVoiceSwitch.setEnabled(true);
				landscapeBitrateLayout.setEnabled(true);
				landscapeVoiceImg.setEnabled(true);
				landscapeBitrateText.setEnabled(true);
				talkMicImg.setEnabled(true);
				screenshotImg.setEnabled(true);
				recordImg.setEnabled(true);
				landscapeTalkImg.setEnabled(true);
				landscapeScreenshotImg.setEnabled(true);
				landscapeRecordImg.setEnabled(true);
				
				//类型以z开头的设备禁用voice,talk
				if (deviceType.startsWith("z"))
				{
					landscapeVoiceSwitch.setEnabled(false);
					voiceSwitchLayout.setEnabled(false);
					landscapeVoiceImg.setEnabled(false);
					voiceImg.setEnabled(false);
					talkMicImg.setEnabled(false);
					landscapeTalkImg.setEnabled(false);
				}
			}
			break;
		}
		
	}
	
	/**
	 * 单击操作控制
	 */
	@Override
	public void onClick(View v)
	{
		// A quality click acts only when neither label already shows that quality. It sends
		// resetBitRate with 1200000 for high, 480000 for standard or 88000 for smooth, blocks
		// further changes, and queues VIDEOBITRATE_OK 5000 ms later with arg1 set to 1, 2 or 3 for
		// those three choices.
		if (v.getId() == R.id.tv_gq)
		{
		    String landBit = landscapeBitrateText.getText().toString();
		    String portBit = bitRateText.getText().toString();
			
		    if ((!landBit.equals(getString(R.string.media_live_bitrate_hd)))
					&& (!portBit.equals(this.getString(R.string.media_live_bitrate_hd)))) {
				//正在将分辨率改为高清
				showMessage(this.getString(R.string.meida_definition_change_tip, this.getString(R.string.media_live_bitrate_hd)));
				hdText.setTextColor(getResources().getColor(R.color.new_blue));
				sdText.setTextColor(getResources().getColor(R.color.black));
				smoothText.setTextColor(getResources().getColor(R.color.black));
				bitratePopup.dismiss();
				landscapeBitrateText.setText(R.string.media_live_bitrate_hd);
				bitRateText.setText(R.string.media_live_bitrate_hd);
				networkManager.sendBitRate("resetBitRate",
						String.valueOf(1200000));
			
				scheduleHideControls();
				
				bitrateChangeAllowed = false;
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = 1;
				msg.what = R.id.VIDEOBITRATE_OK;
				uiHandler.sendMessageDelayed(msg, 5000); //打开码流的延时操作
			}
		}
		//点击标清的时候
		if (v.getId() == R.id.tv_bq)
		{
			String landBit = landscapeBitrateText.getText().toString();
			String portBit = bitRateText.getText().toString();
			if ((!landBit.equals(getString(R.string.media_live_bitrate_sd)))
					&& (!portBit.equals(getString(R.string.media_live_bitrate_sd)))) {
				hdText.setTextColor(getResources().getColor(R.color.black));
				sdText.setTextColor(getResources().getColor(R.color.new_blue));
				smoothText.setTextColor(getResources().getColor(R.color.black));
				showMessage(getString(R.string.meida_definition_change_tip, getString(R.string.media_live_bitrate_sd)));
				//正在将分辨率改为标清
				landscapeBitrateText.setText(R.string.media_live_bitrate_sd);
				bitRateText.setText(R.string.media_live_bitrate_sd);
				bitratePopup.dismiss();
				networkManager.sendBitRate("resetBitRate", String.valueOf(480000));
				
				scheduleHideControls();
				bitrateChangeAllowed = false;
				Message message = this.uiHandler.obtainMessage();
				message.arg1 = 2;
				message.what = R.id.VIDEOBITRATE_OK;
				this.uiHandler.sendMessageDelayed(message, 5000);	
			}
		}
		//流畅模式，点击画质的时候
		if (v.getId() == R.id.tv_lc)
		{
			String bit = landscapeBitrateText.getText().toString();
			String pBit = bitRateText.getText().toString();
			if ((!bit.equals(getString(R.string.media_live_bitrate_smooth)))
					&& (!pBit.equals(getString(R.string.media_live_bitrate_smooth)))) {
				hdText.setTextColor(getResources().getColor(R.color.black));
				sdText.setTextColor(getResources().getColor(R.color.black));
				smoothText.setTextColor(getResources().getColor(R.color.new_blue));
				showMessage(getString(R.string.meida_definition_change_tip, getString(R.string.media_live_bitrate_smooth)));
				//正在将分辨率改为流畅
				landscapeBitrateText.setText(R.string.media_live_bitrate_smooth);
				bitRateText.setText(R.string.media_live_bitrate_smooth);
				bitratePopup.dismiss();
				networkManager.sendBitRate("resetBitRate", String.valueOf(88000));
				
				bitrateChangeAllowed = false;
				Message msg = uiHandler.obtainMessage();
				msg.arg1 = 3;
				msg.what = R.id.VIDEOBITRATE_OK;
				uiHandler.sendMessageDelayed(msg, 5000);
				
				scheduleHideControls();
			}
		}

		
		// The landscape quality button restarts the hide timer first, so the bars stay up even
		// when the press is refused. It needs live video, no pending change, and a device version
		// for which VersionUtil.isGreater("1.1", version) is false.
		if (v == this.landscapeBitrateLayout) {
			scheduleHideControls();
            if (!isRecording)//播放中才可以点击
                return;
            if (!bitrateChangeAllowed) {
                Toast.makeText(context2, R.string.normal_wait, Toast.LENGTH_SHORT).show();
                return;
            }
            if (VersionUtil.isGreater("1.1", UserInfoBean.getInstance().getVersion())) {
                showMessageWithIcon(R.string.media_live_action_no_open,
                        R.drawable.error);
                return;
            }

            if (bitratePopup.isShowing()) {
                bitratePopup.dismiss();
            } else {//显示定位点 53是定位在右上角的位置
				// The list opens at the top right, itemHeight + 5 px down from the top.
				bitratePopup.showAtLocation(rootView,Gravity.TOP | Gravity.RIGHT, 0,itemHeight+5);
            }
        }
		if (v == this.bitRateLayout) {
            if (!isRecording)//播放中才可以点击
                return;
            if (!bitrateChangeAllowed) {
                Toast.makeText(context2, R.string.normal_wait, Toast.LENGTH_SHORT).show();
                return;
            }
			if (bitratePopup.isShowing()) {
                bitratePopup.dismiss();
            } else {
                //显示定位点
				View rl_parentView = findViewById(R.id.controlView_LL);
				// In portrait the list drops below the control bar at the x position of the
				// quality button.
				bitratePopup.showAsDropDown(rl_parentView, (int)bitRateLayout.getX(), 5);
            }

        }
       
		
		// Both fullscreen buttons flip the orientation.
		if ((v == this.fullScreenLayout) || (v == this.titleRightLayout))
			toggleOrientation(); //切换横竖屏设置
		//横屏时方向控制面板的显示与隐藏
		if (v == this.landscapeDirectionLayout)
		{
			if (directionPopup.isShowing())
				directionPopup.dismiss();
			else
				showDirectionPopup();
			scheduleHideControls();
		}
		//方向按钮控制云台转动
		if (v == this.turnLeftBtn)
			networkManager.changeDirection("turnLeft");
		if (v == this.turnRightBtn)
			networkManager.changeDirection("turnRight");
		if (v == this.turnUpBtn)
			networkManager.changeDirection("turnUp");
		if (v == this.turnDownBtn)
			networkManager.changeDirection("turnDown");
		if ((v == this.voiceSwitchLayout) || (v == this.landscapeVoiceSwitch))
		{
			// The voice switch needs live video. Turning it on also stops talk capture and drops a
			// pending MSG_TALK_RESUME.
			if (!isRecording)
				return;
			
			if (this.voiceOn)
			{
				this.voiceOn = false;
				if (this.networkManager != null)
					this.networkManager.setAudioState("pause");
				
				this.landscapeVoiceImg.setImageResource(R.drawable.selector_voice_off_btn);
				this.voiceImg.setImageResource(R.drawable.selector_voice_off_btn);
				
				showMessageWithIcon(R.string.media_live_close_voice, R.drawable.no_listen);
			}
			else
			{
				AudioCapture.capturing = false;
				uiHandler.removeMessages(MSG_TALK_RESUME);
				showMessageWithIcon(R.string.media_live_open_voice, R.drawable.listen);//打开耳机
				voiceOn = true;
				
				if (networkManager != null)
					networkManager.setAudioState("running");

				landscapeVoiceImg.setImageResource(R.drawable.selector_voice_on_btn);
				voiceImg.setImageResource(R.drawable.selector_voice_on_btn);
			}

			cancelHideControls();
			scheduleHideControls();	
		}
		
		//当用户点击截屏的方法
		if ((v == this.landscapeScreenshotImg) || (v == this.screenshotImg))
		{
			if (!isRecording)
				return;
	
			// Storage must report the "mounted" state; otherwise MSG_STORAGE_ERROR is queued 100
			// ms later, replacing any pending one.
			String stroragePath = Environment.getExternalStorageState();

			if (!stroragePath.equals("mounted"))
			{
				uiHandler.removeMessages(MSG_STORAGE_ERROR);
				uiHandler.sendEmptyMessageDelayed(MSG_STORAGE_ERROR, 100);
				cancelHideControls();
				scheduleHideControls();
			} else {

				// The bars are closed and both screenshot buttons are disabled while
				// ScreenshotTask runs on its own thread. MSG_SCREENSHOT_DONE is queued for 200 ms
				// later, and PhotoWallAallsActivity.needsRefresh is set.
				this.popupWindow.dismiss();
				this.dismissPopup.dismiss();
				uiHandler.sendEmptyMessageDelayed(MSG_SCREENSHOT_DONE, 200);
				landscapeScreenshotImg.setEnabled(false);
				screenshotImg.setEnabled(false);

				PhotoWallAallsActivity.needsRefresh = true;

				Thread thread = new Thread(new ScreenshotTask(this));
				thread.start();
				uiHandler.removeMessages(MSG_RECORD_RESET);
				cancelHideControls();
				scheduleHideControls();
			}

		}
		
		if ((v == this.recordImg) || (v == this.landscapeRecordImg))
		{
			String stroragePath = Environment.getExternalStorageState();

			if (!stroragePath.equals("mounted"))
			{
				uiHandler.removeMessages(MSG_STORAGE_ERROR);
				uiHandler.sendEmptyMessageDelayed(MSG_STORAGE_ERROR, 100);
				cancelHideControls();
				scheduleHideControls();
			}
			//正在录制时点击则结束录制
			else if (this.isRecordingActive)
			{
				// When a recording is active, the click stops it. Both record buttons are disabled
				// around stopRecording and enabled again within the same call.
				landscapeRecordImg.setImageResource(R.drawable.selector_record_landscape_btn);
				recordImg.setImageResource(R.drawable.selector_record_btn);
				recordTimePopup.dismiss();

				recordImg.setEnabled(false);
				landscapeRecordImg.setEnabled(false);
				stopRecording(); //记录录制结束的状态
				recordImg.setEnabled(true);
				landscapeRecordImg.setEnabled(true); 
			}
			else
			{	
				//手机剩余空间划分为inMegaBytes小于50的和大于50的
				int inMegaBytes = (int) StorageUtil.divide(StorageUtil.getAvailableSize(), 1048576.0F);
				if (inMegaBytes < 50)
				{
					showMessageWithIcon(R.string.video_record_memory_low, R.drawable.error);
					Logger.logMessage(TAG, "手机存储不足50MB，不能录制视频"); 
				}
				else {	
					// Starting a recording turns incoming audio on if it was off.
					if (!voiceOn)
					{
						AudioCapture.capturing = false;
						uiHandler.removeMessages(MSG_TALK_RESUME);
						voiceOn = true;
						
						if (networkManager != null)
							networkManager.setAudioState("running");
						
						landscapeVoiceImg.setImageResource(R.drawable.selector_voice_on_btn);
						voiceImg.setImageResource(R.drawable.selector_voice_on_btn);
					}

					landscapeRecordImg.setImageResource(R.drawable.selector_record_stop_landscape_btn);
					recordImg.setImageResource(R.drawable.selector_record_stop_btn);

					// isRecordingActive is set before initVideoCapture, so the next click takes
					// the stop branch.
					isRecordingActive = true;

					initVideoCapture(); //初始化录制播放视屏
					View rootView = findViewById(R.id.title_root);
					int xs = screenWidth/2;
					// The time popup is placed ys px below the top of title_root: its height in
					// landscape, and one and a half times its height in portrait, for example 180
					// for a height of 120.
					int ys = rootView.getHeight();
					if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
					ys = rootView.getHeight();
				} else{
					ys = rootView.getHeight()/2 +(rootView.getHeight());
				}
					recordTimePopup.showAtLocation(rootView, Gravity.TOP, 0, ys);
				}
			}
		}
	}
	@Override
	public void initViews(int x, int y)
	{
		// Touch coordinates go straight to networkManager.setScale through handleCoordinates.
		handleCoordinates(x, y);
	}

	@Override
	public void onLayoutUpdated()
	{
		// A layout update shows the bars again in their new place.
		refreshControls();
	}

	/**
	 * 视频开始渲染后启动观看倒计时
	 */
	@Override
	public void startPlayback()
	{
		// A countdown that has run to its end cannot be started again, so a reconnect gets a new one.
		isRunning = true;
		if (playThread.getState() == Thread.State.TERMINATED)
			playThread = new CountdownThread(this);
		startPlayThread();
	}

	@Override
	public void stopLoading()
	{
		hideProgress();
	}

	/**
	 * 横竖屏切换完成后：竖屏收起横屏的控制栏，横屏则按时隐藏
	 */
	final void handleStateChange(int orientation)
	{
		// An orientation value of 0 keeps the bars on the hide timer; any other value closes them.
		if (orientation == 0)
			scheduleHideControls();
		else
			dismissPopups();
	}

	/**
	 * 截图完成后在横屏时重新显示控制栏
	 */
	final void resetPopups()
	{
		// The screenshot click closed the bars, so toggleControls shows them again here.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			toggleControls();
	}

	final void afterVoiceOpened()
	{
		// Sets both voice icons to on and restarts the hide timer, but leaves voiceOn unchanged.
		landscapeVoiceImg.setImageResource(R.drawable.selector_voice_on_btn);
		voiceImg.setImageResource(R.drawable.selector_voice_on_btn);
		scheduleHideControls();
	}

	/**
	 * 标题栏的返回按钮
	 */
	final void handleButtonClick()
	{
		onBackPressed();
	}

	/**
	 * 点击封面图时显示或隐藏控制栏
	 */
	final void handleControlClick()
	{
		toggleControls();
	}

	/**
	 * 锁码未初始化的设备不能观看
	 */
	final void showInitPrompt()
	{
		hideProgress();
		showMessageWithIcon(R.string.dev_list_live_limit, R.drawable.info);
	}

	/**
	 * 移动的位置
	 */
	private void showDirectionPopup()
	{
		View rl_parentView = findViewById(R.id.my_omnidirectionalScrollView);
	    // The panel is centred horizontally and raised by the scroll view's height so that its top
	    // meets the view's top; for example, a 1920 px screen and a 300 px panel give x = 810.
	    int xs =  screenWidth / 2 - directionView.getWidth() / 2;
		int ys =  -rl_parentView.getHeight();//正常的
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			directionPopup.showAsDropDown(rl_parentView, xs, ys);
		} else{
			directionPopup.showAsDropDown(rl_parentView, xs, ys);
		}
	}

	final void toggleOrientation()
	{
		// Each direction queues message 0x3F 500 ms later, with arg1 1 for portrait and 0 for
		// landscape. Portrait shows the title and control bar, calls setFullScreen(true) and turns
		// the tint back on; landscape hides both, calls setFullScreen(false) and turns the tint
		// off. An orientation that is neither, such as unspecified, is only logged.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			Logger.logObject(TAG,"如果是横屏就设置成竖屏！");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Message msg = Message.obtain();
			msg.arg1 = 1;
			msg.what = 0x3F;
			this.uiHandler.sendMessageDelayed(msg, 500);
		
			titleLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.controlView_LL).setVisibility(View.VISIBLE);
			
			setFullScreen(true);
			playerController.setTintEnabled(true);
			playerController.setTintResource(R.color.navigation);

		}
		else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			Logger.logObject(TAG,"如果是竖屏就设置成横屏！");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Message msg = Message.obtain();
			msg.arg1 = 0;
			msg.what = 0x3F;
			this.uiHandler.sendMessageDelayed(msg, 500);

			this.titleLayout.setVisibility(View.GONE);
			this.findViewById(R.id.controlView_LL).setVisibility(View.GONE);
			
			setFullScreen(false);
			 
			playerController.setTintEnabled(false);
			
		}
		else
		{
			Logger.logMessage(TAG,"出错了！！！！！！！！！！！！！！！！！");		
		}
	}

	/**
	 * Only the finished pattern matters; start, clear and cell events are ignored.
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
	public void onPatternCellAdded(List<LockPatternView.Cell> list)
	{
	}

	/**
	 * 手势密码绘制完成后的校验
	 */
	@Override
	public void onPatternDetected(List<LockPatternView.Cell> commits)
	{
		// The drawn pattern is turned into a string, encrypted with LOCK_PATTERN_KEY and compared
		// with lockPassword. On a match the device's stored tries go back to 5, and the player is
		// built and connected.
		if (CryptoUtil.encrypt(AppConfig.LOCK_PATTERN_KEY, LockPatternView.patternToString(commits)).equals(lockPassword))
		{
			UserInfoBean.getInstance().getLockErrorCountMap().put(deviceSid, 5);
			
			supportsOpenGl20();
	
			checkNetworkAndConnect();
		}
		else{
			lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
			// A miss costs one try, which is shown and stored under the sid so that it holds
			// across screens; for example, 3 becomes 2. At 0 the pattern view is replaced by the
			// login form, the back button is hidden, and onBackPressed then refuses to leave.
			lockErrorCount--;
			lockTipText.setTextColor(-65536);
			lockTipText.setText(String.format(getResources().getString(R.string.lock_try_again_count),
					new Object[] { Integer.valueOf(lockErrorCount) }));
			Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake_x);
			lockTipText.startAnimation(shake);

			UserInfoBean.getInstance().getLockErrorCountMap().put(deviceSid, lockErrorCount);
			if (lockErrorCount <= 0) {

				lockPatternView.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);//显示登录的界面
				loginBtn.setVisibility(View.VISIBLE);

				lockTipText.setText(R.string.lock_error_limit);
				lockTipText.startAnimation(shake);
				backBtn.setVisibility(View.INVISIBLE);	
			}
		}
	}
	/**
	 * 保存当前用户后退出
	 */
	public void releaseResources()
	{
		// Reloads the saved list, writes it back with the current user first, sets exitLogin and
		// then goes back. The back step still passes through onBackPressed, which only shows a
		// toast while no tries remain.
		savedUsers = loadSavedUsers();			
		saveSavedUsers();
        exitLogin = true;
        onBackPressed();
	}

	
	private List<UserInfo> loadSavedUsers()
	{
		// If decryption throws, the stored text is parsed as it is; an empty or null value gives
		// an empty list.
		SharedPreferences sp = getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
		String userNameAndPwd = sp.getString(USER_PREFS_NAME, "");
		if (!"".equals(userNameAndPwd)){
			try
			{
				userNameAndPwd = CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, userNameAndPwd);
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		List<UserInfo> usersList = new ArrayList();
		if ((userNameAndPwd == "") || (userNameAndPwd == null)){
			return usersList;
		}
		// Stored users take the form name/password/remember, joined by commas, for example
		// "a/x/true,b//false". Each entry is split at its first and last "/", so a password may
		// contain "," or "/"; names must not.
		if (userNameAndPwd.contains(",")){
			// The lookbehind splits only at a comma that directly follows /true or /false, so
			// "a/x/true,b//false" gives "a/x/true" and "b//false". The second entry yields name b
			// with an empty password, because its first and last "/" are adjacent.
			String[] userNameAndPwdArr = userNameAndPwd.split("(?<=/(true|false)),");
			for (int i = 0; i < userNameAndPwdArr.length; i++){
				UserInfo user = new UserInfo();
				int first = userNameAndPwdArr[i].indexOf('/');
				int last = userNameAndPwdArr[i].lastIndexOf('/');

				user.name = userNameAndPwdArr[i].substring(0, first);
				user.pwd = userNameAndPwdArr[i].substring(first + 1, last);
				user.isRemember = Boolean.parseBoolean(userNameAndPwdArr[i].substring(last + 1));
				
				rememberedNames.add(user.name);			
				usersList.add(user);
			}
		}
		else if (userNameAndPwd.contains("/"))
		{
			// A single entry has no comma and is parsed the same way; text containing neither
			// character gives an empty list.
			UserInfo user = new UserInfo();
			int first = userNameAndPwd.indexOf('/');
			int last = userNameAndPwd.lastIndexOf('/');

			user.name = userNameAndPwd.substring(0, first);
			user.pwd = userNameAndPwd.substring(first + 1, last);
			user.isRemember = Boolean.parseBoolean(userNameAndPwd.substring(last + 1));

			rememberedNames.add(user.name);
			usersList.add(user);	
		}
		
		return usersList;
	}
	private void saveSavedUsers()
	{
		// Puts the current user at the front, then joins each user as name/password/true or false
		// with commas. The result is encrypted and committed synchronously; if encryption throws,
		// the joined text is stored unencrypted.
		addCurrentUserToList();
		SharedPreferences sp = getSharedPreferences(USER_PREFS_NAME, Context.MODE_PRIVATE);
		String userNameAndPwd = "";
		for (UserInfo user : savedUsers)
		{
			String name = user.getName();
			String pwd = user.getPwd();
			String nameAndPwd = name + "/" + pwd;
			if (user.isRemember() == true) {
				nameAndPwd = nameAndPwd + "/" + true;
			}else{
				nameAndPwd = nameAndPwd + "/" + false;
			}

				if (userNameAndPwd == "")
					userNameAndPwd = nameAndPwd;
			else{
				userNameAndPwd = userNameAndPwd + ',' + nameAndPwd;
			}
		}
		try
		{
			userNameAndPwd = CryptoUtil.encrypt(AppConfig.USER_LIST_KEY, userNameAndPwd);
		}catch (Exception e){
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(USER_PREFS_NAME, userNameAndPwd);
		editor.commit();
	}
	/**
	 * 将当前用户添加到列表中
	 */
	private void addCurrentUserToList()
	{
		// Drops the first entry whose name equals the trimmed user id and inserts the user again
		// at index 0 with an empty password and remember off. For example, [b, a] with user a
		// becomes [a, b], and a's saved password is cleared.
		String strUserId = UserInfoBean.getInstance().getUserID().trim();
		int index = -1;
		for (int i = 0; i < savedUsers.size(); i++) {
			if (((UserInfo) savedUsers.get(i)).getName().equals(strUserId)) {
				String strPwd = ((UserInfo) savedUsers.get(i)).getPwd();
				index = i;
				break;
			}
		}
		
		if (index >= 0){
			Logger.logObject(TAG,"移除" + index);
			savedUsers.remove(index); //将原存在的之前的用户移除
		}
		UserInfo user = new UserInfo();
		user.setName(strUserId);
		user.setPwd("");
		user.setRemember(false);
		savedUsers.add(0, user); //在savedUsers的第一个位置添加指定用户
	}
	
	void showTipDialog(String message, int iconResId)
	{
		// Each call builds a new dialog and keeps only the latest one in tipDialog. It can be
		// cancelled with back but not by touching outside it.
		tipDialog = new LoadingDialog(context2);
		tipDialog.show();
		tipDialog.setIconResource(iconResId);
		tipDialog.setTipText(message);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setCancelable(true);
	}

	@Override
	public void handleCoordinates(int x, int y)
	{
		networkManager.setScale(x, y);
	}
	
	/**
	 * 禁用所有控制按钮
	 */
	private void disableControls()
	{
		// The null checks let this run even when the player views were never looked up, such as
		// when the screen opened on the lock view.
		if (voiceSwitchLayout != null)
			voiceSwitchLayout.setEnabled(false);
		if (bitRateLayout != null)
			bitRateLayout.setEnabled(false);
		if (voiceImg != null)
		    voiceImg.setEnabled(false);
		if (bitRateText != null)
		    bitRateText.setEnabled(false);
		if (landscapeVoiceSwitch != null)
		    landscapeVoiceSwitch.setEnabled(false);
		if (landscapeBitrateLayout != null)
		    landscapeBitrateLayout.setEnabled(false);
		if (landscapeVoiceImg != null)
		    landscapeVoiceImg.setEnabled(false);
		if (landscapeBitrateText != null)
		    landscapeBitrateText.setEnabled(false);
		if (landscapeTalkImg != null)
			landscapeTalkImg.setEnabled(false);
		if (landscapeScreenshotImg != null)
			landscapeScreenshotImg.setEnabled(false);
		if (landscapeRecordImg != null)
			landscapeRecordImg.setEnabled(false);		
		if (talkMicImg != null)
	    talkMicImg.setEnabled(false);
		if (screenshotImg != null)
		    screenshotImg.setEnabled(false);
		if (recordImg != null)
		    recordImg.setEnabled(false);
	}

	/**
	 * 设置设备切换的一些值
	 */
	final void switchToPreviousDevice()
	{
		List<DeviceInfoBean> deviceInfoBeanList = userInfo.getDeviceInfoBeanList();
		//如果是第一个设备时按下左切换按钮时,不作处理,如果不是第一个设备左切换按钮相应
		if (deviceSwitchAllowed){

			// Index 0 shows a first-camera toast. Otherwise the switch clears deviceSwitchAllowed,
			// sets isBackground, queues message 101 for 1500 ms later and moves to resultItem - 1,
			// for example from 3 to 2.
			if (resultItem >= 1){
				deviceSwitchAllowed = false;
				isBackground = true;
				uiHandler.sendEmptyMessageDelayed(101, 1500);

				resultItem--;

				deviceSid = deviceInfoBeanList.get(resultItem).getSid();
				lockCode = deviceInfoBeanList.get(resultItem).getLockStatus();
				int init = deviceInfoBeanList.get(resultItem).getInit();

				// The new sid and name are stored in UserInfoBean before the layout is rebuilt,
				// and initPlayerViews reads the name from there.
				UserInfoBean.getInstance().setDevSid(deviceSid);

				disableControls();
				stopAllPlayback();
				String strName = deviceInfoBeanList.get(resultItem).getName();
				UserInfoBean.getInstance().setDevName(strName);
				showMessageWithColor("切换到：" + strName, R.drawable.info);//显示信息提示切换到：name
				//在锁码状态下的话，需要转到锁码的view中
				if ((lockCode != null) && (lockCode.equals("1"))){
					if (init == 0) {
						supportsOpenGl20();
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_lock);
						if (bitmap != null)
							coverImage.setImageBitmap(bitmap);
						showInitPrompt();
					} else {
						lockPassword = deviceInfoBeanList.get(resultItem).getLockPsd();
						try {
							lockErrorCount = (Integer) UserInfoBean.getInstance().getLockErrorCountMap().get(deviceSid);
						} catch (Exception e){
							lockErrorCount = 5;
						}
						if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
							toggleOrientation();

						showLockView();
					}
				} else {
					// An unlocked device gets the player layout, and message 100 carrying its name
					// is queued 20 ms later; switching forward calls resetForDevice directly
					// instead.
					supportsOpenGl20();
					Message msg = uiHandler.obtainMessage();
					msg.obj = strName;
					msg.what = 100;
					uiHandler.sendMessageDelayed(msg, 20);
				}
			}
			else{
				Toast.makeText(context, "已经是第一个摄像机了", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * 设定切换到下一个设备
	 */
	final void switchToNextDevice()
	{
		List<DeviceInfoBean> deviceInfoBeanList = userInfo.getDeviceInfoBeanList();
		//如果是最后一个设备时按下右切换按钮不响应,不是最后一个设备右切换按钮相应
		if (deviceSwitchAllowed){
			// Moves only while resultItem is below size - 1; with 4 devices, index 3 shows the
			// last-camera toast. The remaining steps match switchToPreviousDevice.
			if (resultItem < deviceInfoBeanList.size() - 1) {
				isBackground = true;
				deviceSwitchAllowed = false;
				uiHandler.sendEmptyMessageDelayed(101, 1500);

				resultItem++;
				deviceSid = deviceInfoBeanList.get(resultItem).getSid();
				lockCode = deviceInfoBeanList.get(resultItem).getLockStatus();
				int init = deviceInfoBeanList.get(resultItem).getInit();

				UserInfoBean.getInstance().setDevSid(deviceSid);

				disableControls();
				stopAllPlayback();

				String strName = deviceInfoBeanList.get(resultItem).getName();
				UserInfoBean.getInstance().setDevName(strName);
				showMessageWithColor("切换到：" + strName, R.drawable.info);

				if ((lockCode != null) && (lockCode.equals("1"))){
					if (init == 0) {
						supportsOpenGl20();
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_lock);
						if (bitmap != null)
							coverImage.setImageBitmap(bitmap);
						showInitPrompt();
					}else {

						lockPassword = deviceInfoBeanList.get(resultItem).getLockPsd();
						try {
							//当锁码的错误值
							lockErrorCount = (Integer) UserInfoBean.getInstance().getLockErrorCountMap().get(deviceSid);
						} catch (Exception e) {
							lockErrorCount = 5;
						}		
						if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
							toggleOrientation();

						showLockView();
					}
				}else {
					supportsOpenGl20();
					resetForDevice(strName);
				}
			}else {
				Toast.makeText(context, "已经是最后一个摄像机了", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Maps each swipe on the video to a turn command sent through sendControl, and returns false
	 * from every callback.
	 */
	private class DirectionGestureListener extends SwipeGestureListener
	{
		public DirectionGestureListener(Context context)
		{
			super(context);
		}

		@Override
		public boolean onSwipeLeft()
		{
			networkManager.sendControl("turnLeft");
			return false;
		}

		@Override
		public boolean onSwipeRight()
		{
			networkManager.sendControl("turnRight");
			return false;
		}

		@Override
		public boolean onSwipeUp()
		{
			networkManager.sendControl("turnUp");
			return false;
		}

		@Override
		public boolean onSwipeDown()
		{
			networkManager.sendControl("turnDown");
			return false;
		}
	}

	void resetForDevice(final String deviceName)
	{
		// Releases the old session and frame-rate history, then rebuilds process_view_layout to
		// hold only the cover image in a 16:9 box. Any exception in that rebuild is printed and
		// the rest still runs.
		releaseBrokenSession();

		fpsAverage.clear();

		if (videoTimerText != null)
			videoTimerText.setVisibility(View.GONE);
		
		try
		{	
			RelativeLayout rLayout1 = (RelativeLayout) this.activityRef.findViewById(R.id.process_view_layout);
			rLayout1.removeAllViews();

			ScreenUtil.context = context2;
			int marginLeft = ScreenUtil.getScreenWidth();
			ScreenUtil.getScreenHeight();
			RelativeLayout.LayoutParams  boxParams = new RelativeLayout.LayoutParams (marginLeft,  marginLeft * 9 / 16);
			boxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			rLayout1.setLayoutParams(boxParams);
			
			if (coverImage != null)
				coverImage.setVisibility(View.VISIBLE);
			
			rLayout1.addView(coverImage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Both titles take the new name. The cover shows the new sid's snapshot, or video_icon
		// when none decodes.
		titleText.setText(deviceName);
		sidText.setText(deviceName);
		
		String closeImagePath = AppConfig.imagePath + deviceSid + ".jpg";
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeFile(closeImagePath);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		if (bitmap != null){
			coverImage.setImageBitmap(bitmap);		
		}else{
			coverImage.setImageResource(R.drawable.video_icon);
		}
		
		
		if (progressView != null){
			progressView.setVisibility(View.VISIBLE);
			showLoading();
		}
		
		// lastState returns to 0 and the connection starts directly, without the Wi-Fi check in
		// checkNetworkAndConnect.
		lastState = 0;
        getMainHandler().sendEmptyMessage(R.id.MEDIA_CONNECT_YW);
		startCheckThread();
	}

}
