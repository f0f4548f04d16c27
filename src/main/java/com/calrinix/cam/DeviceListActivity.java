/*
 * Shows the signed-in user's camera devices as a scrolling list or as large thumbnails, and opens
 * the control, info, playback or delete flow for the device that was tapped. onCreate reads the
 * launch extras, stores the server endpoints in static config, registers a network receiver and
 * then posts handler messages. The handler then drives which layout is shown. buildDeviceList
 * turns each DeviceInfoBean into a string-keyed map through fillDeviceMaps and wraps the maps in
 * DeviceAdapter, and setupListView binds that adapter. The bean list deviceInfos and the static
 * deviceMaps are kept index-aligned, because removeItem and onActivityResult change both by the
 * same position. The helper listeners and tasks receive this activity and reach its
 * package-private fields and methods.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.base.ScreenUtil;
import com.solrinor.activity.view.PullRefreshHeader;
import com.solrinor.activity.widgetTime.ScreenInfo;
import com.solrinor.activity.widgetTime.TimePickerWheel;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.SysNoticeInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.photoView.ImageLoader;
import com.solrinor.popupmenu.ActionItem;
import com.solrinor.popupmenu.PopupMenu;
import com.solrinor.util.AppConfig;
import com.solrinor.util.AppManager;
import com.solrinor.util.NetworkStateReceiver;
import com.solrinor.util.ServerConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;

/**
 * Must run as a child activity: getParent() supplies the context for resources, dialogs, toasts
 * and finishing, and onCreate dereferences it straight away.
 */
public class DeviceListActivity extends Activity {
	 
	/**
	 * Network-unavailable banner. It is assigned only by showListView, so showNetworkError and
	 * hideNetworkError do nothing until the list layout has been built once.
	 */
	private static LinearLayout headLayout;
	/**
	 * Rebuilt by buildDeviceList on every rebuild. Its item list is the same object as deviceMaps,
	 * so a removal through the adapter also shrinks deviceMaps.
	 */
	public static DeviceAdapter deviceAdapter;

	/** 等待框 **/
	static LoadingDialog addDeviceDialog;
	/** 上下文对象 **/
	static Context parentContext;
	/** 标签信息 **/
	static final String TAG = DeviceListActivity.class.getSimpleName();
	/** 双击退出标记 ***/
	static boolean exitPressed = false;
	/** 标记网络是否不可用 **/
	static boolean networkUnavailable = false;
	public static boolean syncRequested = false;
	String deviceSid;
	/** 保存ListView滑动状态 **/
	int savedItemIndex;
	/**
	 * Pixel offset of the first visible row, paired with savedItemIndex for setSelectionFromTop.
	 * Both are captured in onPause, toggleListMode and openDeviceControl, and reset to 0 when the
	 * list is rebuilt after a device is added or removed.
	 */
	int savedItemTop;

	/** 右上角按钮，列表模式按钮 **/
	ImageButton rightButton;
	private View leftButtonLayout;// 左
	private View rightButtonLayout;// 右
	private View addDeviceButton;// 添加设备
	TextView buyDeviceText;
	LinearLayout alertLayout;
	private TextView alertText;
	ImageView alertImage;
	ProgressBar alertProgress;
	ProgressBar refreshProgress;
	/**
	 * Loaded from the parent's resources in onCreate. fillDeviceMaps puts it in the "deviceStatus"
	 * entry of a row whose numeric status is 0.
	 */
	String offlineText;// 离线
	private String onlineText;// 在线
	/**
	 * Alert text that showDeviceDialog shows when an offline device is tapped.
	 */
	String devOfflineText;
	InstructionsDialog confirmDialog;
	/**
	 * Static and looked up only in buildDeviceList, so a layout with R.id.myListView must be
	 * active before that call. The mode-switch methods and onPause read it later.
	 */
	static ListView deviceListView;
	/**
	 * Holds only the most recently started push thread; earlier threads are not tracked.
	 */
	private Thread loadThread;
	private BufferedReader reader;
	/**
	 * Falls back to "???" when the package manager cannot find this package.
	 */
	String appVersion;

	/**
	 * Same list object held by the UserInfoBean singleton. Index i must describe the same device
	 * as deviceMaps index i, because onActivityResult and removeItem address both by one position.
	 */
	List<DeviceInfoBean> deviceInfos;
	/**
	 * Source for refreshFromCache, which appends these rows after whatever deviceMaps already
	 * holds.
	 */
	List<DeviceInfoBean> cachedDeviceInfos;
	/**
	 * Written back into the singleton before the control screen or the playback picker opens.
	 */
	List<NoticeBean> notices;
	UserInfoBean userInfo;
	TimePickerWheel timePicker;
 
	private Timer refreshTimer;
	private RefreshTask refreshTask;
	
	/**
	 * Pull-to-refresh container, set up in showListView.
	 */
	PtrFrameLayout ptrLayout;
	String layoutState;
	/**
	 * One map per row. Values are strings, except "img", which is an Integer drawable id or a
	 * Bitmap.
	 */
	static List<Map<String, Object>> deviceMaps;
	/** 刷新状态 **/
	int refreshMode = 1;
	boolean loadingFlag = false;
	int isOffline = 0;
	/**
	 * Registered under three intent filters in onCreate and unregistered once in onDestroy.
	 * Android removes every registration of the receiver in that single call.
	 */
	private NetworkStateReceiver networkReceiver = new NetworkStateReceiver();
	/** 标识离线/在线状态 **/
	private boolean isOfflineFlag = false;
	
	/**
	 * When not null, it replaces the ledStatus of every device row built by fillDeviceMaps.
	 */
	private String ledStatusExtra = null;
	
	/**
	 * Serial number of the device chosen in showDeletePassDialog, kept on the activity for the
	 * listeners built with it.
	 */
	String lastSid = null;
	/** 回看时间数据 **/
	String videoTimeData = null;
	/** 当前用户ID，获取设备列表时使用 **/
	String videoDate;
	/**
	 * Row chosen for deletion; -1 until showDeletePassDialog sets it.
	 */
	public int selectedPosition = -1;
	
	/**
	 *标记当前处于列表模式，还是缩略图模式，默认为列表模式
	 */
	private boolean isListMode = true;
	 
	/**
	 * Sent in onCreate before message 0 when the "login" extra is present. Both go to the same
	 * queue with no delay, so the handler sees -3 first.
	 */
	private final int loginMessageWhat = -3;
	Runnable deviceLoader = new LoadPlayBackListRunnable(this);
	//异步任务:通过网络获取设备列表
	Runnable addDeviceRunnable = new DeviceListFetchTask(this);
	//系统提示已读未读
	private String noticeKey = "sys_message_notice" + UserInfoBean.getInstance().getUserID();
	
	Runnable refreshRunnable = new DeleteDeviceTask(this);
	/**
	 * Message codes sent from this class are -3, 0, 7 (2 s after the first back press), 19 (alert
	 * timeout), BACKVIDEOlIST_DATAERROR and AUTO_REFRESH.
	 */
	Handler handler = new DeviceListHandler(this);
	
	/**
	 * onPause 后为 true，onResume 时据此决定是否刷新列表
	 */
	private boolean pausedFlag = false;
	
	/**用于记录当前用户选择的列表模式，实现切换显示*/
	private String listModeKey = "list_mode" + UserInfoBean.getInstance().getUserID();
	
	/**
	 * Stored under listModeKey by saveListMode. loadListMode returns -1 when neither value has
	 * been saved.
	 */
	private final int LIST_MODE = 1;
	private final int THUMBNAIL_MODE = 2;

	/**
	 * The order in onCreate matters. parentContext must be set before the string lookups, and the
	 * optional user bean must replace the singleton before userInfo, deviceInfos and notices are
	 * read from it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.info(TAG, "onCreate()方法");

		// Refreshed again in onResume, in case the parent reference changes.
		parentContext = getParent();

		offlineText = parentContext.getResources().getString(
				R.string.normal_offline);
		onlineText = parentContext.getResources().getString(
				R.string.normal_online);
		devOfflineText = parentContext.getResources().getString(
				R.string.normal_dev_offline);

		// Clears the AppManager registry and then registers the parent, so later lookups through
		// AppManager resolve to the hosting activity.
		AppManager.getInstance().clear();
		AppManager.getInstance().setActivity((Activity) parentContext);

		this.setContentView(R.layout.listview);
		// The launch intent must carry extras; every read below dereferences this bundle without a
		// null check.
		Bundle settingsBundle = getIntent().getExtras();

		UserInfoBean infoBean = (UserInfoBean) settingsBundle
				.getSerializable("userInfoBean");
		// Reset on every creation; openDeviceControl passes the flag on to the control screen.
		AppConfig.isPublicAccount = false;// 记录openDeviceInfo和openDeviceControl是否是公共账号

		// The user bean is optional; without it the singleton already in memory is used.
		if (infoBean != null) {
			UserInfoBean.setUserInfoBean(infoBean);
		}

		// 保存状态的
		savedItemIndex = settingsBundle.getInt("itemIndex");
		// A missing key reads as 0, which scrolls to the top.
		savedItemTop = settingsBundle.getInt("itemTop");
		userInfo = UserInfoBean.getInstance();
		// Records the current Wi-Fi SSID, or a single space when Android reports none.
		userInfo.setCurrentWifiName(getCurrentWifiSsid());
		// Taken after the optional bean replacement above, so it lists the devices of the user now
		// in the singleton.
		deviceInfos = userInfo.getDeviceInfoBeanList();
		notices = userInfo.getNoticeBeanList();
		// **获取服务器IP Start**//
		ServerInfoBean serverInfoBean01 = (ServerInfoBean) settingsBundle
				.getSerializable("serverInfoBean");

		// Copies the detection endpoints into static ServerConfig and the transfer endpoint into
		// the user bean, for code that reads them from there.
		if (serverInfoBean01 != null) {
			ServerInfoBean.setServerInfoBean(serverInfoBean01);
			// 设备登录IP
			if (serverInfoBean01 != null) {
				Logger.debug(TAG, "检测IP地址:" + serverInfoBean01.getFirstDetectionIP());
				ServerConfig.firstDetectionIp = serverInfoBean01.getFirstDetectionIP();
				ServerConfig.firstDetectionPortTcp = serverInfoBean01.getFirstDetectionPortTcp();
				ServerConfig.firstDetectionPortUdp = serverInfoBean01.getFirstDetectionPortUdp();
				ServerConfig.secondDetectionIp = serverInfoBean01.getSecondDetectionIP();
				ServerConfig.secondDetectionPortUdp = serverInfoBean01.getSecondDetectionPortUdp();
				userInfo.setZZ_server_ip(serverInfoBean01.getDefTranIP());
				userInfo.setZZ_server_tcp_port(serverInfoBean01
						.getDefTranPortTcp());
				userInfo.setZZ_server_udp_port(serverInfoBean01
						.getDefTranPortUdp());
			}
		}

		// Missing key reads as false, meaning online mode.
		isOfflineFlag = settingsBundle.getBoolean("isOffLine");//判断是否在离线模式下
		ledStatusExtra = settingsBundle.getString("ledStatus");
		String addDevice = settingsBundle.getString("addDevice");
		// Any non-null "addDevice" value means a device was just added: scroll to the top and
		// fetch the device list again on a background thread.
		if (addDevice != null) {
			savedItemIndex = 0;
			savedItemTop = 0;
			refreshMode = 1;
			new Thread(addDeviceRunnable).start();
		}
		// 获取版本号
		PackageManager pm = parentContext.getPackageManager();
		// The version name is kept for display; a lookup failure leaves the "???" marker.
		PackageInfo packinfo = null;
		try {
			packinfo = pm.getPackageInfo(parentContext.getPackageName(), 0);
			appVersion = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			appVersion = "???";
		}

		// Starts the update agent's check against the parent context.
		UmengUpdateAgent.update(parentContext);

		// Must pair with the single unregister in onDestroy.
		this.registerNetworkReceiver();// 网络监听

		String isLogin = settingsBundle.getString("login");
		
		// Any non-null "login" extra queues the login message ahead of message 0.
		if(isLogin != null){
			handler.sendEmptyMessage(loginMessageWhat);
		}

		// Queued last, so the handler processes it after any login message.
		handler.sendEmptyMessage(0);

	}

	/** 初始化，添加设备界面 **/
	final void showAddDeviceView() {
		// setContentView discards the previous views, so every view reference used by showAlert
		// and the title bar is looked up again here. ptrLayout, headLayout and deviceListView are
		// not reassigned.
		setContentView(R.layout.home_add_devcie);

		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertText = (TextView) findViewById(R.id.tvAlert);
		alertImage = (ImageView) findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
		// 初始化右上角按钮点击事件
		rightButton = (ImageButton) findViewById(R.id.title_btn_right);
		rightButtonLayout = findViewById(R.id.title_btn_right_ll);
		// In this layout the button and its surrounding layout get different listeners.
		rightButton.setOnClickListener(new ReloadOnClickListener(this));
		rightButtonLayout.setOnClickListener(new RefreshOnClickListener(this));

		refreshProgress = (ProgressBar) findViewById(R.id.pro_refresh);

		leftButtonLayout = findViewById(R.id.title_btn_left_ll);
		leftButtonLayout.setOnClickListener(new DeviceListRefreshListener(this));
		// 添加设备按钮
		addDeviceButton = findViewById(R.id.home_add_device_btn);
		// Main call to action of the empty state.
		addDeviceButton.setOnClickListener(new DeviceListRetryListener(this));

		buyDeviceText = (TextView) findViewById(R.id.home_buy_device_tv);
		// Hidden, but it keeps its click listener for when it is made visible.
		buyDeviceText.setVisibility(View.INVISIBLE);
		buyDeviceText.setOnClickListener(new BuyLinksClickListener(this));
	}

	/** 初始化列表界面 **/
	final void showListView() {
		// Rebuilds the list screen. deviceListView is not looked up here; buildDeviceList does
		// that after this layout is in place.
		setContentView(R.layout.listview);

		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertText = (TextView) findViewById(R.id.tvAlert);
		alertImage = (ImageView) findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
		refreshProgress = (ProgressBar) findViewById(R.id.pro_refresh);
		
	  
		// The header both draws the pull state and receives the container's UI callbacks, so it is
		// added as header view and as UI handler.
		PullRefreshHeader header = new PullRefreshHeader(this);

		ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr);
		ptrLayout.setHeaderView(header);
		ptrLayout.addPtrUIHandler(header);
		// With pull-to-refresh off, the container starts refreshing when the finger is released
		// past the threshold rather than while pulling.
		ptrLayout.setPullToRefresh(false);
		ptrLayout.setPtrHandler(new PullRefreshHandler(this));

		// Lets a new pull start right after a refresh finishes.
		ptrLayout.setEnabledNextPtrAtOnce(true);
		// Keeps the header visible while PullRefreshHandler's refresh runs.
		ptrLayout.setKeepHeaderWhenRefresh(true);
		
		rightButton = (ImageButton) findViewById(R.id.title_btn_right);
		rightButtonLayout = findViewById(R.id.title_btn_right_ll);
		rightButtonLayout.setOnClickListener(new ListClickListener(this));

		rightButton.setOnClickListener(new ReloadClickListener(this));

		leftButtonLayout = findViewById(R.id.title_btn_left_ll);
		leftButtonLayout.setOnClickListener(new AddDeviceClickListener(this));
		// 初始化网络状态View
		headLayout = ((LinearLayout) findViewById(R.id.headLL));
		headLayout.setOnClickListener(new WifiSettingsClickListener(this));
	}

	/** 切换到缩略图模式 **/
	final void switchToLargeView() {
		// Forces thumbnail mode without saving the scroll position, unlike toggleListMode.
		isOffline = 0;
		isListMode = false;
		rightButton.setImageDrawable(getResources().getDrawable(
				R.drawable.home_device_list_large));
		deviceAdapter.setLayoutResource(R.layout.activity_device_list_thumbnails);
		saveListMode(THUMBNAIL_MODE);
		// Re-setting the adapter drops the recycled row views. Without it, getView would reuse
		// rows inflated from the old layout, because it only inflates when convertView is null.
		deviceListView.setAdapter(deviceAdapter);
		deviceAdapter.notifyDataSetChanged();

	}

	/**
	 * 模式切换
	 */
	final void toggleListMode() {
		// Flips the mode and captures the scroll position first, so the same device stays at the
		// top after the layout changes.
		isListMode = !isListMode;
		isOffline = 0;
		savedItemIndex = deviceListView.getFirstVisiblePosition();
		View v = deviceListView.getChildAt(0);
		// getChildAt(0) is null when the list shows no rows, so the offset falls back to 0.
		savedItemTop = (v == null) ? 0 : v.getTop();
		if (isListMode) {
			rightButton.setImageDrawable(getResources().getDrawable(
					R.drawable.home_device_list_thumbnails));
			deviceAdapter.setLayoutResource(R.layout.activity_device_list);
			saveListMode(LIST_MODE);
		} else {
			rightButton.setImageDrawable(getResources().getDrawable(
					R.drawable.home_device_list_large));
			deviceAdapter
					.setLayoutResource(R.layout.activity_device_list_thumbnails);
			saveListMode(THUMBNAIL_MODE);
		}
		// Same reason as in switchToLargeView: recycled rows of the old layout must not be reused.
		deviceListView.setAdapter(deviceAdapter);
		deviceAdapter.notifyDataSetChanged();
		// Restores the position captured above. Exceptions are only printed.
		try {
			deviceListView.setSelectionFromTop(savedItemIndex, savedItemTop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 显示 提示框 **/
	final void showConfirmDialog(Context context, String title,
			String message, String username, String password) {
		// Not cancelable by back or outside touch; only DismissClickListener closes it.
		confirmDialog = new InstructionsDialog(context,
				R.style.MyDialog, title, message, username, password,
				new DismissClickListener(this));

		confirmDialog.setCancelable(false);
		// Showing a dialog on a finishing activity would fail, so it is skipped.
		if (!isFinishing()) {
			confirmDialog.show();
		}
	}

	/**
	 * 显示警告框(加载中)
	 * @param alertMessage
	 * @param resourceId
	 * @param delayTime
	 * @param isAlert
	 */
	final void showAlert(String alertMessage, int resourceId, long delayTime,
			int isAlert) {
		// Drops any pending timeout, so an older alert's timer cannot hide this newer one early.
		handler.removeMessages(19);//去除之前已经有的信息
		// 0 shows a spinner and ignores resourceId; any other value shows resourceId as an icon.
		// showDeviceDialog passes 8, so it gets the error icon.
		if (isAlert == 0) {
			alertImage.setVisibility(View.GONE);
			alertProgress.setVisibility(View.VISIBLE);
		} else {
			alertImage.setVisibility(View.VISIBLE);
			alertProgress.setVisibility(View.GONE);
			alertImage.setImageResource(resourceId);
		}
		alertText.setText(alertMessage);
		alertLayout.setVisibility(View.VISIBLE);
		// -1 keeps the alert until something else hides it. Otherwise message 19 fires after
		// delayTime ms, for example 1500 ms for the offline alert.
		if (delayTime != -1) {
			handler.sendEmptyMessageDelayed(19, delayTime);
		}
	}

	/** 延时处理输入框 **/
	public void delayedTextEdit(final EditText textEdit, final String htmName) {
		// Runs SoftInputTask once, 300 ms later, on a new Timer background thread. It gets the
		// field and the "open" or other mode string.
		new Timer().schedule(new SoftInputTask(this, textEdit, htmName), 300);
	}

	/** 显示网络不可用提示 **/
	public void showNetworkError() {
		// Does nothing until showListView has assigned the banner, so the static flag stays
		// unchanged in that case.
		if (headLayout != null) {
			networkUnavailable = true;
			headLayout.setVisibility(View.VISIBLE);
			Toast.makeText(parentContext,
					R.string.dev_list_network_no_connection, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/** 隐藏网络不可用提示 **/
	public void hideNetworkError() {
		if (headLayout != null) {
			// Clears the flag that onResume checks to decide whether to refetch after a pause.
			headLayout.setVisibility(View.GONE);
			networkUnavailable = false;
		}
	}

	/** 注册网络状态监听 **/
	private void registerNetworkReceiver() {
		// The three filters go to one receiver, so connectivity, configuration and locale changes
		// all reach NetworkStateReceiver.
		IntentFilter netIntentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkReceiver, netIntentFilter);

		IntentFilter loIntentFilter = new IntentFilter(
				Intent.ACTION_CONFIGURATION_CHANGED);
		this.registerReceiver(networkReceiver, loIntentFilter);

		IntentFilter loIntentNFilter = new IntentFilter(
				Intent.ACTION_LOCALE_CHANGED);
		this.registerReceiver(networkReceiver, loIntentNFilter);
	}

	/** 取消网络状态监听 **/
	private void unregisterNetworkReceiver() {
		this.unregisterReceiver(networkReceiver);
	}

	/** 获取当前无线wifi名称 **/
	private String getCurrentWifiSsid() {
		// Returns a single space rather than null when there is no SSID, so callers can call
		// string methods on it.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssid = info.getSSID();
		return ssid == null ? " " : ssid;
	}

	/** 填充数据 **/
	final void setupListView() {
		int devSize = deviceInfos.size() ;
		// Requires buildDeviceList to have set both deviceListView and deviceAdapter. Row taps go
		// to DeviceListItemClickListener.
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(new DeviceListItemClickListener(this));
	}

	/** 添加设备点击事件 **/
	public void onAddDeviceClick() {
		// When the phone is joined to the device's own hotspot SSID, binding starts directly;
		// otherwise the add-device screen opens.
		if (AppConfig.getWifiSsid(parentContext).equals("solrinor_Network")) {//判断是否连接热点
			// 连接的wifi为热点 设备配网
			bindNewDevice();
		} else {
			// 没有连接热点
			Intent intent = new Intent();
			intent.setClass(this, AddDeviceActivity01.class);
			this.startActivity(intent);
		}
		AppConfig.isPublicAccount = false;// 记录openDeviceInfo和openDeviceControl是否是公共账号
	}

	/**
	 * 绑定新设备(连接热点，设备绑定)
	 */
	private void bindNewDevice() {
		// Clears AppManager and writes the hotspot network settings and a fresh code into the user
		// singleton before starting the bind screen. The bind screen gets only type "t1" in its
		// extras.
		AppManager.getInstance().clear();
		
		// Six characters drawn by randomString.
		String authCode = randomString(6);

		UserInfoBean userInfo = UserInfoBean.getInstance();

		Intent intent = new Intent();

		intent.setClass(parentContext, BindDeviceNewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("type", "t1");
		intent.putExtras(bundle);

		userInfo.setNetName("solrinor_Network");
		userInfo.setNetPassWord("YOUR_DEVICE_AP_PASSWORD");
		userInfo.setNetType("private");
		userInfo.setNickName("SOLRINOR");
		userInfo.setProvingNumber(authCode);
		startActivity(intent);
	}

	/**
	 * 生成随机位数的字符串
	 * 
	 * @param length
	 *            随机字符串的长度
	 * @return
	 */
	private String randomString(int length) {
		// For each position a fair coin picks a lowercase letter (97 plus 0..25 gives 'a'..'z') or
		// a digit 0..9. Each letter therefore has chance 1/52 and each digit 1/20. Length 0
		// returns "".
		SecureRandom random = new SecureRandom();
		String all = "";
		for (int index = 0; index < length; index++) {
			// 随机生成字母或者数字
			String type = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equalsIgnoreCase(type)) {
				// 小写字母 97 -- 122
				all += (char) (97 + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(type)) {
				// 数字
				all += String.valueOf(random.nextInt(10));
			}
		}
		return all;
	}

	/** 显示加载框（有进度） **/
	private void showLoadingDialogWithProgress(String str, int progress) {
		// 显示加载等待框
		addDeviceDialog = new LoadingDialog(
				parentContext);
		addDeviceDialog.show();
		addDeviceDialog.setProgress(progress);
		addDeviceDialog.setMessage(str);
		addDeviceDialog.setCanceledOnTouchOutside(false);
		// Back cancels the dialog, but touching outside does not.
		addDeviceDialog.setCancelable(true);
	}

	/** 显示加载（无进度） **/
	final void showLoadingDialog(String str) {
		// 显示加载等待框
		addDeviceDialog = new LoadingDialog(parentContext);
		// Each call creates a new dialog and overwrites the static reference, so later dismiss
		// calls act on the newest one.
		addDeviceDialog.show();
		addDeviceDialog.setProgress(0);
		addDeviceDialog.setMessage(str);
		addDeviceDialog.setCanceledOnTouchOutside(false);
		addDeviceDialog.setCancelable(true);

	}

	/**
	 * 点击设备：离线设备给出提示，其余打开设备控制界面
	 * 
	 * @param item
	 *            設備信息列表
	 * @param position
	 *            设备位置
	 */
	final void showDeviceDialog(Map<String, ?> item, int position) {
		// "status" is the numeric status stored as a string by fillDeviceMaps. Only "0" counts as
		// offline, so "2" opens the control screen.
		if ("0".equals(item.get("status"))) {
			showAlert(devOfflineText, R.drawable.error, 1500L, 8);
		} else {
			openDeviceControl(item, position);
		}
	}

	/**
	 * 打开设备控制界面
	 * 
	 * @param item
	 *            設備信息列表
	 * @param position
	 *            设备位置
	 */
	private void openDeviceControl(Map<String, ?> item, int position) {
		// Does nothing when deviceInfos is null. Otherwise it saves the scroll position, so
		// returning from the control screen can restore it.
		if (deviceInfos != null) {
			savedItemIndex = deviceListView.getFirstVisiblePosition();
			View v = deviceListView.getChildAt(0);
			savedItemTop = (v == null) ? 0 : v.getTop();
			Intent intent = new Intent();
			intent.setClass(this, ControlActivity.class);
			String version = (String) item.get("devVer");
			String lock = (String) item.get("lock");
			String lockPsd = (String) item.get("lockPsd");
			String publicStatus = (String) item.get("publicStatus");
			String type = (String) item.get("type");
			String isShake = (String) item.get("isShake");

			// The control screen reads the device version from the user singleton, not from the
			// extras.
			userInfo.setVersion(version);

			Bundle bundle = new Bundle();

			// Pushes the current notice list into the singleton before leaving.
			UserInfoBean.getInstance().setNoticeBeanList(notices);
			bundle.putString("serverIp", AppConfig.serverIp);
			bundle.putBoolean("isPublicAccount", AppConfig.isPublicAccount);

			bundle.putBoolean("isLogin", true);
			// Sent under "position". onActivityResult reads the row index back from "item", where
			// getInt returns 0 if the key is absent.
			bundle.putInt("position", position);
			bundle.putInt("itemIndex", savedItemIndex);
			bundle.putInt("itemTop", savedItemTop);
			bundle.putBoolean("isNewNotice", AppConfig.hasNewNotice);
			bundle.putString("lock", lock);
			bundle.putString("lockPsd", lockPsd);
			bundle.putString("publicStatus", publicStatus);
			bundle.putString("type", type);
			bundle.putString("isShake", isShake);
			intent.putExtras(bundle);
			//此处启动的Intent，会返回到onActivityResult()
			this.startActivityForResult(intent, 0);
		}
	}

	/**
	 * 打开设备信息界面
	 * 
	 * @param item
	 *            設備信息列表
	 * @param position
	 *            设备位置
	 */
	final void openDeviceInfo(Map<String, ?> item, int position) {
		// Copies almost every row field into extras for the device info screen, which reports
		// changes back through onActivityResult.
		Logger.debug(TAG, "position_VINE->" + position);
		String sid = (String) item.get("seriaNumber");
		String name = (String) item.get("deviceName");
		// Strips the "备注：" prefix that fillDeviceMaps adds, so "备注：den" becomes "den".
		// fillDeviceMaps always stores this key, so toString has a value.
		String remark = item.get("devRemark").toString().replace("备注：", "");
		String ver = (String) item.get("devVer");
		String ledStatus = (String) item.get("ledStatus");
		String soundLeadStatus = (String) item.get("soundLeadStatus");
		String alarmStatus = (String) item.get("alarmStatus");
		String alarmSoundStatus = (String) item.get("alarmSoundStatus");
		String alarmStartTime = (String) item.get("alarmStartTime");
		String alarmEndTime = (String) item.get("alarmEndTime");
		// Reads "deviceStatus", which is the localized online or offline text, not the numeric
		// "status".
		String status = (String) item.get("deviceStatus");
		String innerIP = (String) item.get("innerIP");
		String mac = (String) item.get("mac");
		String lock = (String) item.get("lock");
		String lockPsd = (String) item.get("lockPsd");
		String init = (String) item.get("init");
		String type = (String) item.get("type");
		String showAlarm = (String) item.get("showAlarm");
		String showOffLineModel = (String) item.get("showOffLineModel");
		String offlineModelStatus = (String) item.get("offlineModelStatus");
		String definition = (String) item.get("definition");
		
		String sdcardStatus = (String) item.get("sdcardStatus");
		String sdcardTotal = (String) item.get("sdcardTotal");
		String sdcardAvailable = (String) item.get("sdcardAvailable");
		String storeStatus = (String) item.get("storeStatus");
		String showLocalStore = (String) item.get("showLocalStore");
		String wifiName = (String) item.get("wifiName");
		
		String alarmGrade = (String) item.get("alarmGrade");
		String imgServer = (String) item.get("imgServer");
		String flipStat = (String) item.get("flipStat");

		String showFlipStat = (String) item.get("showFlipStat");
		String showWIFIName = (String) item.get("showWIFIName");
		String showAlarmGrade = (String) item.get("showAlarmGrade");
		String dynamicStore = (String) item.get("dynamicStore");
		String showDynamicStore = (String) item.get("showDynamicStore");
		String showRealTimeUpdte = (String) item.get("showRealTimeUpdte");
		String showLED = (String) item.get("showLED");
		// 保存用户选中的sid
		UserInfoBean.getInstance().setDevSid(sid);
		UserInfoBean.getInstance().setDevName(name);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("sid", sid);
		bundle.putString("name", name);
		bundle.putString("remark", remark);
		bundle.putString("ver", ver);
		bundle.putString("status", status);
		bundle.putString("ledStatus", ledStatus);
		bundle.putString("soundLeadStatus", soundLeadStatus);
		bundle.putString("alarmStatus", alarmStatus);
		bundle.putString("alarmSoundStatus", alarmSoundStatus);
		bundle.putString("alarmStartTime", alarmStartTime);
		bundle.putString("alarmEndTime", alarmEndTime);
		bundle.putString("innerIP", innerIP);
		bundle.putString("mac", mac);
		// Stored under "item", the key onActivityResult reads to find the row to update.
		bundle.putInt("item", position);
		// The whole user singleton travels as a Serializable extra.
		bundle.putSerializable("userInfoBean", UserInfoBean.getInstance());
		bundle.putString("lock", lock);
		bundle.putString("lockPsd", lockPsd);
		bundle.putString("init", init);
		bundle.putString("type", type);
		bundle.putString("showAlarm", showAlarm);
		bundle.putString("showOffLineModel", showOffLineModel);
		bundle.putString("offlineModelStatus", offlineModelStatus);
		bundle.putString("definition", definition); 
		bundle.putString("sdcardStatus", sdcardStatus);
		bundle.putString("sdcardTotal", sdcardTotal);
		bundle.putString("sdcardAvailable", sdcardAvailable);		
	
		bundle.putString("storeStatus", storeStatus); 
		bundle.putString("showLocalStore", showLocalStore); 
		bundle.putString("alarmGrade", alarmGrade);
		bundle.putString("imgServer", imgServer);
		bundle.putString("flipStat", flipStat);
		bundle.putString("wifiName", wifiName);
		
		bundle.putString("showFlipStat", showFlipStat);
		bundle.putString("showWIFIName", showWIFIName);
		bundle.putString("showAlarmGrade", showAlarmGrade);
		bundle.putString("dynamicStore", dynamicStore);
		bundle.putString("showDynamicStore", showDynamicStore);
		bundle.putString("showRealTimeUpdte", showRealTimeUpdte);
		bundle.putString("showLED", showLED);
		
		intent.putExtras(bundle);
		// Request code 0, the same as the control screen; onActivityResult does not tell the two
		// apart.
		intent.setClass(parentContext, DeviceInfoActivity_2.class);
		
		intent.putExtras(bundle);
		this.startActivityForResult(intent, 0);
	}

	/**
	 * 设备菜单：设备设置、删除设备
	 * 
	 * @param item
	 *            設備信息列表
	 * @param position
	 *            设备位置
	 */
	final void showItemMenu(Map<String, ?> item, int position) {
		// Item ids 0 (device info) and 1 (delete) are what DeviceMenuItemListener receives.
		PopupMenu menu = new PopupMenu(parentContext);
		menu.addItem(new ActionItem(0, getString(R.string.dev_info_title)));
		menu.addItem(new ActionItem(1, getString(R.string.dev_list_menu_popu_del)));
		menu.setItemClickListener(new DeviceMenuItemListener(this, item, position));
		// 菜单指向该行的设置按钮
		View row = deviceListView.getChildAt(position - deviceListView.getFirstVisiblePosition());
		menu.show(row == null ? deviceListView : row.findViewById(R.id.home_list_settings_btn), 0);
	}

	/** 输入密码后删除设备 **/
	final void showDeletePassDialog(Map<String, ?> item, int position) {
		// Stores the serial and position on the activity, where the delete listeners built with
		// this activity can read them.
		lastSid = (String) item.get("seriaNumber");
		selectedPosition = position;
		EditText passEdit = new EditText(parentContext);
		passEdit.setSingleLine();
		passEdit.setHint(R.string.dev_list_del_dev_pass_tip);
		// Masked single-line text input for the device password.
		passEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		new AlertDialog.Builder(parentContext)
				.setTitle(R.string.dev_list_del_dev_pass)
				.setView(passEdit)
				.setPositiveButton(R.string.dialgo_enter,
						new DeletePassClickListener(this, passEdit))
				.setNegativeButton(R.string.normal_cancel,
						new EmptyDialogClickListener(this))
				.show();
		// Schedules the soft keyboard handling for the password field after the dialog is shown.
		delayedTextEdit(passEdit, "open");
	}

	/**
	 * "[0-9]*" also matches the empty string, so "" counts as numeric. The caller's length check
	 * rejects that case.
	 */
	private static boolean isNumeric(String str) {
		Pattern pattern = null;
		pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/** 解析视频回看时间 **/
	final void showVideoTimePicker(int position) {
		// Expects entries separated by ';', each shaped like yyyyMMdd followed by comma-separated
		// hour values. Missing or empty data sends the data-error message instead of opening the
		// picker.
		if (videoTimeData == null || videoTimeData.equals("")) {
			handler.sendEmptyMessage(R.id.BACKVIDEOlIST_DATAERROR);// 如果没有视频
			return;
		}

		String[] vdata = videoTimeData.split(";");
		String s = vdata[0].replace(",", "");
		// With commas removed, the first entry must be all digits and at least 10 long: eight date
		// digits plus at least two hour digits.
		if (!isNumeric(s) || s.length() < 10) {
			handler.sendEmptyMessage(R.id.BACKVIDEOlIST_DATAERROR);// 如果没有视频
			return;
		}
		List<String> years = new ArrayList<String>();
		List<String> vTimeList1 = new ArrayList<String>();
		List<String> vTimeList2 = new ArrayList<String>();
		List<String> vTimeList = new ArrayList<String>();

		// The position indexes the static deviceMaps, so it must come from the same list the
		// adapter shows.
		Map<String, Object> item = deviceMaps.get(position);
		String function = (String) item.get("devVer");
		String ssid = (String) item.get("seriaNumber");
		String deviceName = (String) item.get("deviceName");

		UserInfoBean.getInstance().setNoticeBeanList(notices);
		UserInfoBean.getInstance().setDevSid(ssid);
		UserInfoBean.getInstance().setDevName(deviceName);
		UserInfoBean.getInstance().setVersion(function);

		// 解析日期
		for (int i = 0; i < vdata.length; i++) {
			String vtime = vdata[i].split(",")[0];
			String year = vtime.substring(0, 4);
			years.add(year);
		}		
		List<String> vMonthList = new ArrayList<String>();
		vdata = videoTimeData.split(";");
		for (int i = 0; i < vdata.length; i++) {
			String vTime = vdata[i].split(",")[0];
			String year = vTime.substring(0, 4);
			// Keeps the months of entries in that first year, then sorts them with duplicates
			// removed.
			if (years.get(0).equals(year)) {
				String month = vTime.substring(4, 6);
				vMonthList.add(month);
			}
		}
		dedupeAndSort(vMonthList);
		Logger.debug(TAG, "VMonthList-->" + vMonthList);
		
		List<String> vDayList = new ArrayList<String>();
		vdata = videoTimeData.split(";");
		// Days are taken from entries in the first year and the smallest month. They are not
		// deduplicated or sorted, so get(0) is the first such day in data order.
		for (int i = 0; i < vdata.length; i++) {
			String vTime = vdata[i].split(",")[0];
			String year = vTime.substring(0, 4);
			String month = vTime.substring(4, 6);
			if (years.get(0).equals(year)
					&& vMonthList.get(0).equals(month)) {
				String vDay = vTime.substring(6, 8);
				vDayList.add(vDay);
			}
		}		
		
		Logger.debug(TAG, "vDayList-->" + vDayList);
		List<String> vHourList = new ArrayList<String>();
		vdata = videoTimeData.split(";");
		String vTime = null;
		
		// Joins year, month and day into the yyyyMMdd key, then collects every hour field of
		// entries whose date equals it.
		vTime = years.get(0) + vMonthList.get(0) + vDayList.get(0);
		for (int i = 0; i < vdata.length; i++) {
			String vTimeData = (vdata[i].split(","))[0];
			if (vTimeData.equals(vTime)) {
				String[] vTimeAll = vdata[i].split(",");

				if (vTimeAll.length > 1) {
					for (int j = 1; j < vTimeAll.length; j++) {
						vHourList.add(vTimeAll[j]);
					}
				}
			}
		}

		Logger.debug(TAG, "vHourList-->" + vHourList);

		Collections.sort(vTimeList2);

		 // Years are deduplicated and sorted only after they have been used as filters above.
		 dedupeAndSort(years);
		 dedupeAndSort(vTimeList1);

		View picker = LayoutInflater.from(this).inflate(
				R.layout.timepicker, null);

		ScreenInfo settingsUtil = new ScreenInfo(
				this);
		// The picker gets the four lists, the screen height from ScreenInfo, and then the raw data
		// string with zero start indexes.
		timePicker = new TimePickerWheel(picker, true);
		timePicker.setYears(years);
		timePicker.setMonths(vMonthList);
		timePicker.setDays(vDayList);
		timePicker.setHours(vHourList);
		timePicker.screenHeight = settingsUtil.getHeight();
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		// 设置时间
		timePicker.initTimePicker(videoTimeData, 0, 0, 0, 0, 0);
		// Confirming hands the row map and position to PlaybackStartListener; cancel does nothing.
		new AlertDialog.Builder(this)
				.setTitle(R.string.dev_list_video_select_time)
				.setView(picker)
				.setPositiveButton(R.string.dialgo_enter,
						new PlaybackStartListener(this, item,
								position))
				.setNegativeButton(R.string.normal_cancel,
						new EmptyDialogClickListener(this))
				.show();

	}

	/**
	 * 对比本地已读记录，判断是否有新的系统通知
	 * 
	 * @param ids
	 *            以逗号分隔的通知id
	 * @return
	 */
	final boolean hasUnreadNotice(String ids) {
		// With no local records every notice counts as unread. Otherwise the ids marked read are
		// compared with the server ids. Server "3,5" against read {5,3} gives no unread; server
		// "3,5,7" against read {3,5} gives unread.
		List<String> noticeIdList = new ArrayList<String>();
		String[] s = ids.split(",");
		List<SysNoticeInfo> localSysNoticeList = loadReadNotices();
		List<String> readIds = new ArrayList<String>();
		List<String> noticeIds = new ArrayList<String>();
		// Checked after the split, so an empty ids string reaches here as one empty element.
		if (localSysNoticeList.size() == 0) {
			return true;
		}
		for (int i = 0; i < localSysNoticeList.size(); i++) {
			if (localSysNoticeList.get(i).isRead()) {
				readIds.add(localSysNoticeList.get(i).getId());
			}
		}
		for (int i = 0; i < s.length; i++) {
			noticeIds.add(s[i]);
		}
		// sameElements returns true when more ids are read than the server sent, so read {3,5,7}
		// against server "3,5" also reports nothing new.
		if (!sameElements(readIds, noticeIds)) {
			return true;
		}
		return false;
	}

	/**
	 * a 的元素比 b 多，或两个集合中的元素相同时返回 true
	 * 
	 * @param <T>
	 * @param a
	 * @param b
	 * @return
	 */
	private <T extends Comparable<T>> boolean sameElements(List<T> a, List<T> b) {
		// Sorts both lists in place, which reorders the caller's lists. Equal sizes with any
		// differing element return false, and fewer read ids than server ids also return false.
		if (a.size() > b.size()) {
			return true;
		} else if (a.size() == b.size()) {
			Collections.sort(a);
			Collections.sort(b);
			for (int i = 0; i < a.size(); i++) {
				if (!a.get(i).equals(b.get(i))) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 读取本地通知已读记录
	 * 
	 * @return
	 */
	private List<SysNoticeInfo> loadReadNotices() {
		// Stored format is "id/true,id/false". A value without commas but with one '/' is a single
		// record. Both the preferences file and the key use noticeKey, which is built from the
		// user id in the singleton when this object is constructed.
		SharedPreferences preferences = this.getSharedPreferences(noticeKey, Context.MODE_PRIVATE);

		String data = preferences.getString(noticeKey, "").trim();
		List<SysNoticeInfo> localSysNoticeList = new ArrayList<SysNoticeInfo>();
		// An empty stored value gives an empty list, which hasUnreadNotice treats as unread.
		if (data == "" || data == null) {
			return localSysNoticeList;
		}
		if (data.contains(",")) {
			String[] entries = data.split(",");
			for (String string : entries) {
				SysNoticeInfo localSysNotice = new SysNoticeInfo();
				String[] parts = string.split("/");
				localSysNotice.id = parts[0];
				// parseBoolean returns true only for "true", ignoring case; anything else becomes
				// false.
				localSysNotice.isRead = Boolean.parseBoolean(parts[1]);
				localSysNoticeList.add(localSysNotice);
			}
		} else if (data.contains("/")) {
			SysNoticeInfo localSysNotice = new SysNoticeInfo();
			String[] parts = data.split("/");
			localSysNotice.id = parts[0];
			localSysNotice.isRead = Boolean.parseBoolean(parts[1]);
			localSysNoticeList.add(localSysNotice);
		}
		return localSysNoticeList;
	}

	/**
	 * 向服务器提交推送设备ID
	 * 
	 * @param sid
	 */
	final void refreshDeviceImage(final String sid) {
		// Runs PushTokenCommitTask for this serial on a new thread and keeps only the latest
		// thread reference.
		loadThread = new Thread(new PushTokenCommitTask(this,sid));
		loadThread.start();
	}

	/**
	 * 去除List中重复元素，并按照从小到大排序
	 * 
	 * @param list
	 */
	public void dedupeAndSort(List<String> list) {
		// HashSet.add returns false for repeats, so only the first occurrence is kept; then the
		// list is sorted as strings. ["05","03","05"] becomes ["03","05"]. Values must be
		// zero-padded, because "10" sorts before "9".
		Set dateSet = new HashSet();
		List<String> numbers = new ArrayList<String>();
		for (String number : list) {
			if (dateSet.add(number))
				numbers.add(number);
		}
		list.clear();
		list.addAll(numbers);
		Collections.sort(list);
	}

	/** 用缓存的设备信息刷新列表 **/
	final List<Map<String, Object>> refreshFromCache() {
		// Appends the cached rows to the current deviceMaps without clearing it, then redraws.
		// Returns null when the cache is empty; otherwise deviceAdapter must already exist.
		List<Map<String, Object>> result = null;
		if (cachedDeviceInfos != null && cachedDeviceInfos.size() != 0) {
			Logger.debug(TAG, "strStatus1=" + cachedDeviceInfos);
			result = fillDeviceMaps(deviceMaps, cachedDeviceInfos);//获取列表
			deviceAdapter.notifyDataSetChanged();
			result = deviceMaps;
		}
		return result;
	}

	/**
	 * 获取设备列表
	 */
	final List<Map<String, Object>> buildDeviceList() {
		// A new list replaces the static deviceMaps every time. With no devices it returns null,
		// and deviceAdapter and deviceListView keep their previous values.
		deviceMaps = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> result = null;
		
		//获取设备列表
		if (deviceInfos != null && deviceInfos.size() != 0) {
			// Cleared before the rows are built, so the flag ends true only if some device has
			// showAlarm "1".
			UserInfoBean.getInfoBean().setHave_I2_1_Device(false);
			Logger.debug(TAG, "strStatus1=" + deviceInfos);
			result = fillDeviceMaps(deviceMaps, deviceInfos);
			deviceListView = (ListView) findViewById(R.id.myListView);
			// The adapter starts with the row layout for the current isListMode.
			if(isListMode)
				deviceAdapter = new DeviceAdapter(this, deviceMaps,R.layout.activity_device_list,deviceListView );
			else {
				deviceAdapter = new DeviceAdapter(this, deviceMaps,R.layout.activity_device_list_thumbnails,deviceListView);
			}
			result = deviceMaps;
		}
		return result;
	}
	
	
	/**
	 * 将设备信息转换为列表数据并加入 maps
	 * @param maps
	 * @param info
	 * @return
	 */
	private List<Map<String, Object>> fillDeviceMaps(List<Map<String, Object>> maps, List<DeviceInfoBean> info) {
		// Adds one map per bean, in bean order, after the existing entries of maps. Starting from
		// an empty list gives map i for bean i.
		for (int i = 0; i < info.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();

			String name = info.get(i).getName();

			String sid = info.get(i).getSid();

			String ledStatus = info.get(i).getLedStatus();
			String soundLeadStatus = info.get(i).getSoundLeadStatus();
			String alarmStatus = info.get(i).getAlarmStatus();
			String alarmSoundStatus = info.get(i).getAlarmSoundStatus();
			String alarmStartTime = info.get(i).getAlarmStartTime();
			String alarmEndTime = info.get(i).getAlarmEndTime();

			String version = info.get(i).getVersion();
			String innerIP = info.get(i).getInnerIP();
			String mac = info.get(i).getMacAddress();
			int init = info.get(i).getInit();
			int status = info.get(i).getStatus();
			String lock = info.get(i).getLockStatus();
			String lockPsd = info.get(i).getLockPsd();
			String type = info.get(i).getType();
			String showAlarm = info.get(i).getShowAlarm();
			String showOffLineModel = info.get(i).getShowOffLineModel();
			String offlineModelStatus = info.get(i).getOfflineModelStatus();
			String definition = info.get(i).getDefinition();
			// Local cache file is imagePath plus serial plus ".jpg"; the remote image URL is
			// imageBaseUrl plus the bean's image path.
			String cameraPathImg = AppConfig.imagePath + sid + ".jpg";
			String path = AppConfig.imageBaseUrl + info.get(i).getImg();
			
			String sdcardStatus = info.get(i).getSdcardStatus();
			String sdcardTotal = info.get(i).getSdcardTotal();
			String sdcardAvailable = info.get(i).getSdcardAvailable();
			String publicStatus = info.get(i).getPublicStatus();
			String storeStatus = info.get(i).getStoreStatus();
			String showLocalStore = info.get(i).getShowLocalStore();
			String alarmGrade = info.get(i).getAlarmGrade();
			String imgServer = info.get(i).getImgServer();
			String flipStat = info.get(i).getFlipStat();
			String wifiName = info.get(i).getWifiName();
			String showFlipStat = info.get(i).getShowFlipStat();
			String showAlarmGrade = info.get(i).getShowAlarmGrade();
			String showWIFIName = info.get(i).getShowWIFIName();
			String dynamicStore = info.get(i).getIsAutoImgQuality();//是否自动画质
			String showDynamicStore = info.get(i).getShowDynamicStore();
			String showRealTimeUpdte = info.get(i).getShowRealTimeUpdte();
			String showLED = info.get(i).getShowLED();
			String isShake = info.get(i).getIsShake();
			// Only turns the flag on; buildDeviceList is where it is reset.
			if (showAlarm != null) {
				if (showAlarm.equals("1")) {
					if (!UserInfoBean.getInfoBean().isHave_I2_1_Device()) {
						UserInfoBean.getInfoBean().setHave_I2_1_Device(true);
					}
				}
			}
			
			if (ledStatusExtra != null) {
				ledStatus = ledStatusExtra;
			}
			
			String deviceStatus = "";
			// 0 becomes the offline text, and 1 or any other value the online text; status 2 is
			// shown as online.
			if (status == 0) {
				deviceStatus = offlineText;
			} else if (1 == status) {
				deviceStatus = onlineText;
			} else {
				deviceStatus = onlineText;
				
			}
			Logger.debugText(TAG, "status1->" + status);
			// Locked devices show the lock drawable; others start with the default camera icon.
			// "img" holds an Integer resource id here.
			if(lock.equals("1")){//锁定设备
				map.put("img",R.drawable.video_lock);
			}else{//普通设备
				map.put("img", R.drawable.video_icon);//设备默认图片
			}
			
			map.put("url", path);
			map.put("path", cameraPathImg);
			map.put("deviceName", name); //设备名称
			map.put("seriaNumber", sid);//设备ID
			map.put("deviceStatus", deviceStatus);//设备状态（在线/离线）
			// Stored as a string, because showDeviceDialog and getView compare strings.
			map.put("status", status + "");//设备状态 0离线
			map.put("ledStatus", ledStatus);
			map.put("soundLeadStatus", soundLeadStatus);
			map.put("alarmStatus", alarmStatus);
			
			map.put("alarmStartTime", alarmStartTime);
			map.put("alarmSoundStatus", alarmSoundStatus);
			map.put("alarmEndTime", alarmEndTime);
			map.put("devVer", version);
			map.put("innerIP", innerIP);
			map.put("mac", mac);
			map.put("lock", lock);
			map.put("lockPsd", lockPsd);
			map.put("init", init + "");
			map.put("type", type);
			map.put("showAlarm", showAlarm);
			map.put("showOffLineModel", showOffLineModel);
			map.put("offlineModelStatus", offlineModelStatus);
			map.put("definition", definition);
			 
			map.put("sdcardStatus", sdcardStatus);
			
			map.put("sdcardTotal", sdcardTotal);
			map.put("sdcardAvailable", sdcardAvailable); 
			map.put("publicStatus", publicStatus);
			map.put("storeStatus", storeStatus);
			 
			map.put("showLocalStore", showLocalStore);
			map.put("alarmGrade", alarmGrade);
			map.put("imgServer", imgServer);
			map.put("flipStat", flipStat);
			map.put("wifiName", wifiName);
			map.put("showFlipStat", showFlipStat);
			map.put("showAlarmGrade", showAlarmGrade);
			map.put("showWIFIName", showWIFIName);
			
			map.put("dynamicStore", dynamicStore);
			map.put("showDynamicStore", showDynamicStore);
			map.put("showRealTimeUpdte", showRealTimeUpdte);
			map.put("showLED", showLED);
			
			map.put("isShake", isShake);
			
			
			// The remark is trimmed. A non-empty remark gets the "备注：" prefix, which
			// openDeviceInfo strips again; "  den " becomes "备注：den".
			String remark = ((String) info.get(i).getRemark()).trim();
			if (!remark.equals("")) {
				map.put("devRemark", "备注：" + remark); 
			} else {
				map.put("devRemark", "");  
			}
			maps.add(map);//将设备数据添加到集合中
		}
		return maps;
	}
	/** 将“Drawable”转化为“Bitmap” **/
	private static Bitmap toBitmap(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		return bitmap;
	}
	/** 将“Bitmap”转化为“Drawable” **/
	private static Drawable toDrawable(Bitmap bitmap) {
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		return bd;
	}

	/** 下载图片并保存到指定目录 **/
	private void downloadImage(String s, String filePath, String fileName) {
		// fileName is used as the directory (created with mkdirs when absent) and filePath as the
		// file name inside it. The body is copied in 1 KB chunks; any exception is only printed.
		String fileFullName = fileName;
		try {
			URL url = new URL(s);
			URLConnection con = url.openConnection();
			con.connect();
			InputStream imageStream = con.getInputStream();
			byte[] arry = new byte[1024];
			String sdcardPath = fileFullName;
			File file = new File(sdcardPath);
			Logger.debug(TAG, "保存图片路径" + sdcardPath);
			if (!file.exists()) {
				file.mkdirs();// 建立文件夹
			}
			OutputStream outStream = new FileOutputStream(file.getPath() + File.separator
					+ filePath);
			// read returns -1 at end of stream; each chunk writes only the i bytes actually read.
			while (true) {
				int i = imageStream.read(arry);
				if (i == -1)
					break;

				outStream.write(arry, 0, i);
			}
			outStream.close();
			imageStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图像文件
	 * 
	 * @param format
	 * @param result
	 * @return 保存图像的临时文件路径，SD卡不可用时为null
	 */
	@SuppressWarnings("static-access")
	private String saveImageFile(String format, Bitmap result) {
		// Writes the bitmap as PNG to <sdcard>/Solrinor/image/ under the name with ".jpg" replaced
		// by ".temp", then renames it with ".temp" replaced by ".jpg". For "x.jpg" it writes
		// x.temp, renames it to x.jpg, and returns the x.temp path.
		String path = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {

			// 获取SDcard路径
			File sdcard = Environment.getExternalStorageDirectory();
			String tempName = format.replace(".jpg", ".temp");
			// 要存储的图片绝对路径字符串
			String relFilePath = sdcard.getPath() + "/Solrinor/image/" + tempName;
			path = relFilePath;

			// 在SDcard上创建自己程序自动建立所需目录
			File file = new File(sdcard.getPath() + "/Solrinor/image/");
			if (!file.exists()) {
				try {
					file.mkdirs();
				} catch (Exception e) {
				}
			}
			BufferedOutputStream stream = null;
			try {
				stream = new BufferedOutputStream(new FileOutputStream(
						relFilePath));
				if (stream != null) {
					// Android ignores the quality argument for lossless PNG, so 0 does not reduce
					// quality.
					result.compress(Bitmap.CompressFormat.PNG, 0, stream);
					stream.flush();
					stream.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			File f = new File(relFilePath);
			String jpgName = format.replace(".temp", ".jpg");
			if (!f.renameTo(new File(f.getParent() + File.separator + jpgName))) {
				System.out.println("图片修改失败");
			}
		} else {
			// Storage is not mounted: a toast is shown and null is returned.
			Toast.makeText(parentContext, R.string.dev_list_insert_sd_card,
					Toast.LENGTH_SHORT).show();
			return path;
		}
		return path;
	}

	/**
	 * 获取图像文件
	 * 
	 * @param format
	 * @return
	 */
	private File getImageFile(String format) {
		// Only builds the File; the file may not exist.
		File sdcard = Environment.getExternalStorageDirectory();
		String relFilePath = sdcard.getPath() + "/Solrinor/image/" + format;
		File file = new File(relFilePath);
		return file;
	}

	/**
	 * 加载本地图像
	 * 
	 * @param format
	 * @return
	 */
	private Bitmap loadLocalImage(String format) {
		// Scans the image directory for an exact name match and decodes that file at full size.
		// Returns null when the directory is missing (listFiles gives null), when nothing matches,
		// or when decoding throws.
		File sdcard = Environment.getExternalStorageDirectory();
		String relFilePath = sdcard.getPath() + "/Solrinor/image/";
		File file = new File(relFilePath);
		int i = 0;
		File[] fileList = file.listFiles();
		if (fileList != null) {
			for (i = 0; i < fileList.length; i++) {
				if (format.equals(fileList[i].getName())) {
					break;
				}
			}
			if (i < fileList.length) {
				Logger.debug(TAG, "fPath-->" + relFilePath + "bitmapName-->" + format);
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = false;
					Bitmap bitmap01 = BitmapFactory.decodeFile(relFilePath + format, opts);
					return bitmap01;
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			} else {
				Logger.warn(TAG,"没有找到图片");
			}
		}
		return null;
	}

	/** 从网络获取图片 **/
	private Bitmap fetchBitmap(String uri, String format) {
		// Blocking network read, so it must run off the main thread; onActivityResult calls it on
		// a new thread. Returns null on any exception or on data that does not decode. format is
		// not used.
		java.io.InputStream in = null;
		Bitmap mBitmap = null;
		try {
			Logger.debug(TAG, "摄像头实时图片获取地址:" + uri);
			URL url = new URL(uri);
			URLConnection con = url.openConnection();
			con.connect();
			in = con.getInputStream();
			mBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBitmap;
	}

	@Override
	protected void onResume() {
		// A pending needRefresh causes a reload with a loading dialog. Otherwise, after a pause
		// during which the network was down, it reloads silently and clears pausedFlag. In the
		// other cases pausedFlag stays true.
		super.onResume();
		MobclickAgent.onResume(parentContext);
		parentContext = this.getParent();
		if (AppConfig.needRefresh) {
			AppConfig.needRefresh = false;
			showLoadingDialog("");
			savedItemIndex = 0;
			savedItemTop = 0;
			refreshMode = 1;
			new Thread(addDeviceRunnable).start();
		} else if (pausedFlag && networkUnavailable) {
			refreshMode = 1;
			new Thread(addDeviceRunnable).start();
			pausedFlag = false;
		}
	}
	
	/**
	 * First run 15 s (15 000 ms) after scheduling, then every 5 minutes (300 000 ms).
	 */
	private void startRefreshTimer() {
		refreshTask = new RefreshTask();
		refreshTimer = new Timer();
		refreshTimer.schedule(refreshTask, 1000 * 15, 1000 * 60 * 5);
	}
	
	public class RefreshTask extends TimerTask {

		@Override
		public void run() {
		}
	}

	@Override
	protected void onPause() {
		// Marks the pause for onResume and saves the scroll position, if the list exists.
		super.onPause();
		pausedFlag = true;
		MobclickAgent.onPause(parentContext);
		if (deviceListView != null) {
			savedItemIndex = deviceListView.getFirstVisiblePosition();
			View v = deviceListView.getChildAt(0);
			savedItemTop = (v == null) ? 0 : v.getTop();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate.
		this.unregisterNetworkReceiver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only RESULT_OK results are handled, and they must carry extras. A logout request
		// finishes the parent and opens the login screen from it.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {//返回数据
			Bundle bundle = data.getExtras();
			int position = bundle.getInt("item");
			String name = bundle.getString("name");
			String remark=bundle.getString("remark");
			String ledStatus=bundle.getString("ledStatus");
			String soundLeadStatus=bundle.getString("soundLeadStatus");
			String alarmStatus = bundle.getString("alarmStatus");
			String alarmStartTime=bundle.getString("alarmStartTime");
			String alarmEndTime=bundle.getString("alarmEndTime");
			
			String lock = bundle.getString("lock");
			String lockPsd = bundle.getString("lockPsd");
			int lockErrorCount = bundle.getInt("lockErrorCount");// 密码错误的次数
			String delete = bundle.getString("delete");
			String offlineModelStatus = bundle.getString("offlineModelStatus");
			String hd = bundle.getString("definition");
			String closeOffline = bundle.getString("CloseOffline");// 是否关闭在离线模式
			String alarmSoundStatus = bundle.getString("alarmSoundStatus");
			String storeStatus = bundle.getString("storeStatus");
			String alarmGrade = bundle.getString("alarmGrade");
			String flipStat = bundle.getString("flipStat");
			String dynamicStore = bundle.getString("dynamicStore");
			
			boolean isExitLogin = bundle.getBoolean("isExitLogin");// 是否退出登录
			
			if (isExitLogin) {
				getParent().finish();
				Intent intent2 = new Intent(parentContext, UserLoginActivity.class);//返回登录界面
				getParent().startActivity(intent2);
				return;
			}
			// Same list object as the adapter's items, so map edits below show after
			// notifyDataSetChanged.
			List<Map<String, Object>> maps = deviceMaps;

			// getInt returns 0 for a missing "item", so only an explicit -1 skips the update.
			if (position != -1) {
				if (delete != null && delete.equals("true")) {
					// Removes the row from both deviceInfos and the adapter list; removeItem
					// switches to the add-device layout when none remain.
					deviceAdapter.removeItem(position);
					
					Toast.makeText(parentContext,
							R.string.dev_list_del_succeed, Toast.LENGTH_SHORT)
							.show();
					// Stores the changed list back in the user singleton.
					UserInfoBean.getInstance().setDeviceInfoBeanList(deviceInfos);
				} else {
					// Each non-null extra updates both the bean and the row map at the same index,
					// keeping the two lists aligned.
					Map<String, Object> map = maps.get(position);
					
					String sid = (String) map.get("seriaNumber");
					String url = (String) map.get("url");
					if (name != null) {
						deviceInfos.get(position).setName(name);
						map.put("deviceName", name);
					}
					if (remark != null) {
						deviceInfos.get(position).setRemark(remark);
						map.put("devRemark", remark);
					}
					
					if(ledStatus != null){
						deviceInfos.get(position).setLedStatus(ledStatus);
						map.put("ledStatus",ledStatus);
					}
					
					if(soundLeadStatus != null){
						deviceInfos.get(position).setSoundLeadStatus(soundLeadStatus);
						map.put("soundLeadStatus",soundLeadStatus);
					}
					
					if(alarmStatus != null){
						deviceInfos.get(position).setAlarmStatus(alarmStatus);
						map.put("alarmStatus",alarmStatus);
					}
					
					if(alarmSoundStatus != null){
						deviceInfos.get(position).setAlarmSoundStatus(alarmSoundStatus);
						map.put("alarmSoundStatus", alarmSoundStatus);
					}
					
					if(alarmStartTime != null){
						deviceInfos.get(position).setAlarmStartTime(alarmStartTime);
						map.put("alarmStartTime",alarmStartTime);
					}
					
					if(alarmEndTime != null){
						deviceInfos.get(position).setAlarmEndTime(alarmEndTime);
						map.put("alarmEndTime",alarmEndTime);
					}
					
					if (lock != null) {
						deviceInfos.get(position).setLockStatus(lock);
						map.put("lock", lock);
						if (lock.equals("1")) {
							map.put("img", R.drawable.video_lock);//锁定
						} else {
							// On unlock, the cached sid.jpg is shown if present. Otherwise the
							// default icon is shown and a background thread fetches the image. Its
							// result is posted to the handler, so the map changes and the redraw
							// happen on the main thread.
							Bitmap b = loadLocalImage(sid + ".jpg");//从本地加载图片
							if (b != null) {
								map.put("img", b);
							} else {
								map.put("img", R.drawable.video_icon);
								final Map<String, Object> imgMap = map;
								final String imgUrl = url;
								final String imgSid = sid;
								new Thread(new Runnable() {
									@Override
									public void run() {
										final Bitmap nb = fetchBitmap(imgUrl, imgSid + ".jpg");
										if (nb != null) {
											handler.post(new Runnable() {
												@Override
												public void run() {
													imgMap.put("img", nb);
													if (deviceAdapter != null) {
														deviceAdapter.notifyDataSetChanged();
													}
												}
											});
										}
									}
								}).start();
							}
						}
					}
					if (lockPsd != null) {
						deviceInfos.get(position).setLockPsd(lockPsd);
						map.put("lockPsd", lockPsd);
					}
					if (offlineModelStatus != null) {
						deviceInfos.get(position).setOfflineModelStatus(
								offlineModelStatus);
						map.put("offlineModelStatus", offlineModelStatus);
						// Offline mode "1" forces status 0, so the row shows the offline icon and
						// a tap gives the offline alert.
						if (offlineModelStatus.equals("1")) {
							deviceInfos.get(position).setStatus(0);
							map.put("status", "0");
						}
					}
					if (hd != null) {
						deviceInfos.get(position).setDefinition(hd);
						map.put("definition", hd);
					}
					if (storeStatus != null) {
						deviceInfos.get(position).setStoreStatus(
								storeStatus);
						map.put("storeStatus", storeStatus);
					}
					if (alarmGrade != null) {
						deviceInfos.get(position).setAlarmGrade(
								alarmGrade);
						map.put("alarmGrade", alarmGrade);
					}
					if (flipStat != null) {
						deviceInfos.get(position).setFlipStat(
								flipStat);
						map.put("flipStat", flipStat);
					}
					if (dynamicStore != null) {
						deviceInfos.get(position).setIsAutoImgQuality(
								dynamicStore);
						map.put("dynamicStore", dynamicStore);
					}
					// One redraw after all field updates.
					deviceAdapter.notifyDataSetChanged();
					if (closeOffline != null) {
						// Presence of "CloseOffline" asks for an automatic refresh 500 ms later.
						handler.sendEmptyMessageDelayed(R.id.AUTO_REFRESH, 500);
					}
					UserInfoBean.getInstance().setDeviceInfoBeanList(deviceInfos);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// An open mask overlay is closed first; only without one does back count toward exiting.
		if (MainTabActivity.isMaskShowing) {
			MainTabActivity.hideMaskOverlay(parentContext);
		} else {
			handleBackPress();
		}
	}

	/** 按两次退出程序 **/
	private void handleBackPress() {
		// The first press shows a hint and schedules message 7 for 2000 ms later; nothing in this
		// class clears exitPressed. The flag is static, so it outlives this activity instance.
		if (!exitPressed) {//第一次
			exitPressed = true;
			Toast.makeText(getApplicationContext(), R.string.normal_exit_tip,
					Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(7, 2000);
		} else {
			((Activity) parentContext).finish();
		}
	}
	
	/**获取Mac地址*/
	public String getMacAddress3() {
		// Reads the MAC address reported by the current Wi-Fi connection info.
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		return wm.getConnectionInfo().getMacAddress();
	}
	
	/**
	 * 保存列表模式
	 * @param mode
	 */
	private void saveListMode(int mode){
		// The preferences file and the key are both listModeKey. commit writes synchronously.
		SharedPreferences pre = this.getSharedPreferences(listModeKey, Context.MODE_PRIVATE);
		Logger.debug(TAG, "保存数据" + "");
		SharedPreferences.Editor edit = pre.edit();
		edit.putInt(listModeKey, mode);
		edit.commit();
	}
	
	/**
	 * 加载列表模式
	 */
	final int loadListMode() {
		SharedPreferences preferences = this.getSharedPreferences(listModeKey, Context.MODE_PRIVATE);
		// Returns -1 when no mode was ever saved.
		int mode = preferences.getInt(listModeKey, -1);
		return mode;
	}

	/** 将根日志级别设为 WARN **/
	private boolean initDebugLogging() {
		// Sets the log4j root logger to WARN, dropping debug and info output. Returns false in
		// every case.
		new File("mnt/sdcard" + "/debug/").exists();
		LogManager.getRootLogger().setLevel(Level.WARN);
		return false;
	}

	/**
	 * Inner adapter that reads the activity's isListMode, deviceInfos and scroll fields. items is
	 * the same list the activity passes in, normally deviceMaps.
	 */
	public class DeviceAdapter extends BaseAdapter {
		
		/**
		 * Explicit reference to the enclosing activity for the listeners built from this adapter.
		 */
		final DeviceListActivity activity = DeviceListActivity.this;
		//缓存的数据
		List<? extends Map<String, ?>> items;
		Context context;
		ListView listView;
		protected LayoutInflater inflater;
		private int layoutMode;
		private Point point;
		
		/**
		 * Set once in the constructor: more than 8 devices gives 4 columns, otherwise 2. Nine
		 * devices give 4 and eight give 2; later removals do not change it.
		 */
		int columnCount = 0;
		/**
		 * Holds one row's view lookups, so recycled rows skip findViewById.
		 */
		public class ViewHolder{
			private ImageView  thumbnail; //设备缩略图
			private TextView nameText;	  //设备名称
			private ImageView  offlineIcon;//是否是离线状态
			private View videoButton;//视频按钮
			private View  settingsButton;//设备设置按钮
			
		}
		
		public DeviceAdapter(Context context, List<? extends Map<String, ?>> list, int layoutMode,ListView listView) {
			this.items = list;
			this.layoutMode = layoutMode;
			this.listView = listView;
			this.inflater = LayoutInflater.from(context);
			this.context = context;
			int l = list.size();
			//根据数量修改列数
			if(l > 8)
				columnCount = 4;
			else{
				columnCount = 2;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * 设置布局资源
		 * @param layoutResouce
		 */
		public void setLayoutResource(int layoutResouce){
			this.layoutMode = layoutResouce;
		}

		/**
		 * 获取每个条目的View
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {       
			// Inflates with a null parent when no recycled view exists; otherwise it reuses the
			// holder stored in the view's tag.
			ViewHolder holder;
			if (convertView == null) { 
				convertView = inflater.inflate(layoutMode, null);//加载布局文件
				holder = new ViewHolder();
				holder.thumbnail=(ImageView) convertView.findViewById(R.id.img); 
				holder.nameText=(TextView) convertView.findViewById(R.id.deviceName);
				holder.offlineIcon= (ImageView) convertView.findViewById(R.id.offline_img);
				holder.videoButton=convertView.findViewById(R.id.home_list_video_btn);
				holder.settingsButton=convertView.findViewById(R.id.home_list_settings_btn);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// These keys must be present with non-null values, since toString is called on each.
			// fillDeviceMaps stores all of them.
			String sid = items.get(position).get("seriaNumber").toString();
			String cameraPathImg = items.get(position).get("path").toString();
			String path = items.get(position).get("url").toString();
			final String deviceName = items.get(position).get("deviceName").toString();
			String status = items.get(position).get("status").toString();
			Object img=items.get(position).get("img");
			String publicStatus = items.get(position).get("publicStatus").toString();
			// Tags the thumbnail view with its local cache path.
			holder.thumbnail.setTag(cameraPathImg);
			
			//设置默认图片
			if(!AppConfig.thumbnailLoadDisabled)
				holder.thumbnail.setImageResource(R.drawable.video_icon);
			
			// Every branch sets visibility explicitly because rows are recycled. Public devices
			// lose the whole button bar in list mode, and only have their two buttons made
			// invisible, keeping their space, in thumbnail mode.
			if (publicStatus.equals("1")) {//公共设备隐藏操作按钮
				if(isListMode)
					 convertView.findViewById(R.id.button_ll).setVisibility(View.GONE);
				else {
					holder.videoButton.setVisibility(View.INVISIBLE);
					holder.settingsButton.setVisibility(View.INVISIBLE);
				}
			}else {
				if(isListMode)
					 convertView.findViewById(R.id.button_ll).setVisibility(View.VISIBLE);
				else {
					holder.videoButton.setVisibility(View.VISIBLE);
					holder.settingsButton.setVisibility(View.VISIBLE);
				}
			}
			
			// "1" and "2" hide the offline marker; any other status shows it.
			if(status.equals("1") || status.equals("2"))
				holder.offlineIcon.setVisibility(View.INVISIBLE);//设备在上线状态
			else{
				holder.offlineIcon.setVisibility(View.VISIBLE);//设置设备离线状态
			}
			// Locked rows show the stored "img", either a drawable id or a Bitmap. Other rows ask
			// ImageLoader by serial and URL and show a bitmap it returns at once; otherwise the
			// default icon stays until DeviceThumbnailCallback.
			if(((String)items.get(position).get("lock")).equals("1")){//锁定设备
			 
				if (img instanceof Integer) {
					int id = ((Integer)img).intValue();
					holder.thumbnail.setImageResource(id);	//设置资源图片
				} else if (img instanceof Bitmap) {
					holder.thumbnail.setImageBitmap((Bitmap)img);
				}
			}else{//普通设备
				if(!AppConfig.thumbnailLoadDisabled){
					Bitmap bitmap = ImageLoader.getInstance().loadBitmap(sid, path, new DeviceThumbnailCallback(this));
					if (bitmap != null) 
						holder.thumbnail.setImageBitmap(bitmap);
				}
			}
			
			holder.nameText.setText(deviceName);//设置名称
			 
			
			//图片大小
			ScreenUtil.context  = context;
			// Thumbnails are 16:9. On a 1080 px wide screen, list mode gives 1040×585 and
			// thumbnail mode gives 567×318 (1080·9/16−40 = 567, and 567·9/16 rounds down to 318).
			int width = 0;
			if(layoutMode == R.layout.activity_device_list){
				width = ScreenUtil.getScreenWidth() - 40;
				ScreenUtil.getScreenHeight();
			}else {
				width = ScreenUtil.getScreenWidth() * 9 / 16 - 40;
				ScreenUtil.getScreenHeight();
			}
			RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(width, width * 9 / 16);  
			holder.thumbnail.setLayoutParams(parames); 
			
			// Listeners are rebuilt on every bind, so a recycled row always acts on its current
			// position.
			holder.videoButton.setOnClickListener(new DeviceLiveClickListener(this,position));
			
			holder.settingsButton.setOnClickListener(new DeviceItemMenuListener(this,position));
			
			return convertView;
		}
		
		/**
		 * 指定位置条目移除
		 * @param position
		 */
		public void removeItem(int position) {
			// The removal is mirrored in deviceInfos and items, which must share indexes. Emptying
			// deviceInfos resets the scroll state and switches to the add-device layout. Any
			// exception, such as a bad index, is only printed.
			try {
				if (deviceInfos != null) {
					deviceInfos.remove(position);
					if (deviceInfos.size() == 0) {
						savedItemIndex = 0;
						savedItemTop = 0;
						refreshMode = 1;
						showAddDeviceView();
					}
				}
				items.remove(position);
				this.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
