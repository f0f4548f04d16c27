/*
 * Shows a two-page message center: page 0 lists alarm messages from the user's devices, page 1
 * lists system notices, and a cursor image under the two tab labels slides between them. Data is
 * fetched by Runnables started on new threads when a tab is first shown, on pull-to-refresh and on
 * load-more; the list builders then turn the fetched beans into maps of display values for the two
 * adapters. The read state of system notices is kept in SharedPreferences as a comma-separated
 * "id/flag" string and matched against each fetched notice by id. Tapping an alarm opens a live or
 * playback screen with the user, server and scroll state bundled, then finishes this activity. The
 * shared UserInfoBean singleton carries the "new alarm" and "unread notice" flags that drive the
 * badges.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.AlarmMessageAdapter;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.base.NLPullRefreshView;
import com.solrinor.activity.base.ViewPagerAdapter;
import com.solrinor.activity.view.DragListView;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.SysNoticeInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageCenterActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
	NLPullRefreshView.RefreshListener, DragListView.OnRefreshLoadMoreListener {
	
	/**
	 * Tag passed to Logger for every log line written here.
	 */
	final String TAG = MessageCenterActivity.class.getSimpleName();
	private final int msgShowAlert = 100;
	private final int msgHideAlert = 101;
	private final int msgExit = 102;
	private ImageView cursorImage = null;//光标图片
	private int screenWidth = 0;//屏幕宽度
	private int lineWidth = 0;//线图片宽度
	private int cursorOffset = 0;//偏移量
	public static int ALARM_TAB = 4;
	public static int SYS_TAB = 5;
	private TextView alarmTabText = null;
	private TextView sysTabText = null;
	private List<View> pageViews = null;
	ViewPager pager = null;
	private int currentPage = 0;
	boolean exitPending = false;
	/**
	 * Reassigned in onCreate after any UserInfoBean from the launching extras has been installed
	 * as the singleton, so this initial value is only what the singleton held at construction
	 * time.
	 */
	UserInfoBean userInfo = UserInfoBean.getInstance();
	Context context;
	LoadingDialog loadingDialog;
	private List<Map<String, Object>> sysMaps;
	NoticeAdapter sysAdapter;
	List<NoticeBean> notices;
	AlarmMessageAdapter alarmAdapter;
	List<Map<String, Object>> alarmMaps;
	List<SysNoticeInfo> sysNotices = new ArrayList<SysNoticeInfo>();
	/**
	 * Computed when the activity object is constructed, before onCreate can replace the singleton
	 * from the extras, so the user id baked into the preferences file name and key is the one the
	 * singleton held at that moment.
	 */
	private String prefsKey = "sys_message_notice" + UserInfoBean.getInstance().getUserID();
	private List<SysNoticeInfo> localNotices;
	int unreadCount = 0;
	/**
	 * Rows per page. A list whose total row count is below this hides its "load more" footer, and
	 * one at or above it shows the footer.
	 */
	int pageSize = 10;//每页数据量
	boolean hasI2Device = false;
	int animDuration = 300;

	InstructionsDialog exitDialog;
	View sysFailTip;
	private Button sysTryButton;
	private NLPullRefreshView sysRefreshView;
	private Button alarmTryButton;
	private NLPullRefreshView alarmRefreshView;
	TextView alarmNoMessageText;
	TextView sysNoMessageText;
	private Thread loadThread;
	Vibrator vibrator;
	private View editView;
	private View moreMenuView;
	View rootView;
	/**
	 * Full alarm list that buildAlarmList turns into rows. Its indexes are also used as row
	 * positions by openLiveView and openPlayback.
	 */
	public List<AlarmBean> alarms;//报警信息list列表
	/**
	 * Alarms for the next page. appendAlarmList adds them after the rows already in alarmMaps.
	 */
	List<AlarmBean> newAlarms;
	int pendingCount;
	String offlineText;//离线状态文案
	private String onlineText;//在线状态
	String language;//当前国家
	LinearLayout alertLayout;
	private TextView alertText;
	ImageView alertImage;
	ProgressBar alertProgress;
	View alarmFailTip;
	DragListView alarmListView;
	DragListView sysListView;//系统消息listview
	
	/**
	 * First visible row index and its top offset, restored from the extras when launched with
	 * isAlarm and sent back out when an alarm is opened. Both are reset to 0 by a pull-to-refresh
	 * on the alarm page.
	 */
	int savedItemIndex;
	int savedItemTop;
	/**
	 * Created during construction on the main thread, so it is bound to the main looper. Worker
	 * tasks and adapters are handed this handler, and showAlert, handleBackPress and showSysTab
	 * queue messages on it.
	 */
	public Handler handler = new MessageCenterHandler(this);
	/**
	 * Alarm page counter. onRefresh sets it back to 1. onLoadMore does not change it here.
	 */
	int alarmPageNum = 1;
	/**
	 * A single Runnable instance is reused, and each start wraps it in a new Thread. Two starts in
	 * a row, such as a refresh during a load-more, run the same task object concurrently.
	 */
	Runnable alarmLoader = new FetchAlarmListTask(this);
	/**
	 * When this is 1, buildSysList rebuilds the notice lists and adapter from scratch; any other
	 * value appends to the lists already built.
	 */
	int sysPageNum = 1;
	Runnable sysLoader = new FetchSysNoticeTask(this);
	String maskText = "********";//密码盲文字符串
	Runnable notifyLoader = new DeleteAllAlarmTask(this);
	Runnable refreshLoader = new MarkAllReadTask(this);
	/**
	 * Created once in initEditPopup. All show and dismiss calls go through showEditPopup and
	 * dismissEditPopup, which check isShowing first.
	 */
	PopupWindow editPopup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去点标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getParent() is the activity this one is embedded in, or null when it runs alone.
		// Dialogs, toasts and intents below use this context.
		context = getParent();
		setContentView(R.layout.activity_message_center);
		Bundle bundle = getIntent().getExtras();
		boolean isAlarm = false;
		// Without extras, isAlarm stays false and no user bean is restored.
		if (bundle != null)
		{
			isAlarm = bundle.getBoolean("isAlarm");
		}
		UserInfoBean userInfoBean = bundle == null ? null : (UserInfoBean) bundle
			.getSerializable("userInfoBean");
		if (userInfoBean != null)
		{
			// Installs the passed user as the global singleton before the next line reads it, so
			// every later singleton read here sees the passed user.
			UserInfoBean.setUserInfoBean(userInfoBean);
		}
		userInfo = UserInfoBean.getInstance();
		offlineText = getResources().getString(R.string.normal_offline);
		onlineText = getResources().getString(R.string.normal_online);
		cursorImage = (ImageView) findViewById(R.id.cursor);
		pager = (ViewPager) findViewById(R.id.ViewPager);
		alarmTabText = (TextView) findViewById(R.id.textview1);
		sysTabText = (TextView) findViewById(R.id.textview2);
		hasI2Device = userInfo.isHave_I2_1_Device();
		alarmTabText.setOnClickListener(new TabClickListener(0));
		sysTabText.setOnClickListener(new TabClickListener(1));
		// Only the country part of the locale is used. For example, a device set to country "HK"
		// gets "cn", "RU" gets "ru", and any country not listed, such as "FR", falls back to "en".
		String countryString = getResources().getConfiguration().locale.getCountry();
		if (countryString.equalsIgnoreCase("CN") || countryString.equalsIgnoreCase("TW")
				|| countryString.equalsIgnoreCase("HK")) {
			language = "cn";
		} else if (countryString.equalsIgnoreCase("RU")) {
			language = "ru";
		} else if (countryString.equalsIgnoreCase("IT")) {
			language = "it";
		} else {
			language = "en";
		}
		// setupCursor needs cursorImage, which is bound just above. setupPager must run before
		// showAlarmTab, because showAlarmTab reads pageViews.get(0).
		setupCursor();
		setupPager();
		pager.setOnPageChangeListener(new PageChangeListener());
		if (isAlarm) {
			// Scroll position handed back by the screen opened from an alarm row. It is stored
			// before showAlarmTab starts the first load.
			savedItemIndex = bundle.getInt("itemIndex");
			savedItemTop = bundle.getInt("itemTop");
		}
		pager.setCurrentItem(0);
		// Called directly rather than left to the page-change listener, so the alarm page's views
		// are bound and its first load starts as soon as the activity is created.
		showAlarmTab();
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		initEditPopup();
		// Must run before any showAlert call, since showAlert writes to these views without a null
		// check.
		bindAlertViews();
	}
	
	private void bindAlertViews() {
		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertText = (TextView) findViewById(R.id.tvAlert);
		alertImage = (ImageView) findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
	}

	/**
	 * Keeps the tab label styling, view binding and cursor position in step with the page the user
	 * swipes or taps to.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int position) {
		}

		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		/**
		 * The cursor moves by one tab width, cursorOffset * 2 + lineWidth, which works out to half
		 * the screen width. For example, with screenWidth 1080 and lineWidth 200, cursorOffset is
		 * 170 and the shift is 170 * 2 + 200 = 540 pixels.
		 */
		public void onPageSelected(int position) {
			TranslateAnimation anim = null;
			switch (position) {
				case 0:
					showAlarmTab();
					// Slides back from the second tab's x offset to 0 only when coming from page
					// 1. setFillAfter keeps the cursor where the animation ends.
					if (currentPage == 1) {
						anim = new TranslateAnimation(
								cursorOffset * 2 + lineWidth, 0, 0, 0);
					}
					break;
				case 1:
					// The edit popup belongs to the alarm page, so it is closed before the system
					// page is shown.
					dismissEditPopup();
					showSysTab();
					if (currentPage == 0) {
						anim = new TranslateAnimation(0,
								cursorOffset * 2 + lineWidth, 0, 0);
					}
					break;
			}
			// Updated after the animation has been chosen, because the start point depends on the
			// page being left.
			currentPage = position;
			anim.setFillAfter(true);
			anim.setDuration(300);
			cursorImage.startAnimation(anim);
		}
	}

	/**
	 * Page order is fixed: index 0 is the alarm layout and index 1 is the system layout.
	 * showAlarmTab, showSysTab and every getCurrentItem check depend on this order.
	 */
	private void setupPager() {
		LayoutInflater inflater = getLayoutInflater();
		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.activity_alarm_message, null));
		pageViews.add(inflater.inflate(R.layout.activity_sys_message, null));
		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		
	}
	ViewPagerAdapter pagerAdapter;//在滑动的时候 viewpager适配器
	
	/**
	 * Decodes the line drawable only to measure its width, then centres it in the first half of
	 * the screen. For example, 1080 px wide and a 200 px line give (540 - 200) / 2 = 170 px
	 * offset.
	 */
	private void setupCursor() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line)
				.getWidth();
		cursorOffset = (screenWidth / 2 - lineWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);
	}
	
	/**
	 * Builds a new dialog on every call and overwrites loadingDialog, so only the most recent
	 * dialog can be dismissed through the field. The dialog is created on the parent context.
	 */
	void showLoading(String text) {
		loadingDialog = new LoadingDialog(context);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		loadingDialog.setLoadingType(0);
		loadingDialog.setLoadingText(text);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}
	
	/**
	 * Sets both tab badges from the singleton's flags, then asks MainTabActivity to update its
	 * dot. The whole body is wrapped in one catch, so a failure only prints a stack trace.
	 */
	final void refreshNewIndicators() {
		try {
			//新信息的tv报警
			TextView newIconTextView = (TextView) findViewById(R.id.alarm_new_tv);
			//系统
			TextView newSysInfoTextView = (TextView) findViewById(R.id.system_new_tv);
			// This flag is cleared and then set again by buildAlarmList and appendAlarmList
			// whenever a row has isRead equal to 1.
			if (userInfo.isHave_new_alarmMessage()) {
				newIconTextView.setVisibility(View.VISIBLE);
			}
			else {
				newIconTextView.setVisibility(View.INVISIBLE);
			}
			if (userInfo.isHave_UnRead_sysMessage()) {
				if ("ACME".equals("OMEGA")) {
					newSysInfoTextView.setVisibility(View.VISIBLE);
				}
				else {
					newSysInfoTextView.setVisibility(View.INVISIBLE);
				}
			}
			else {
				newSysInfoTextView.setVisibility(View.INVISIBLE);
			}
			MainTabActivity mainTabActivity = new MainTabActivity();
			mainTabActivity.updateNewMessageDot();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Picks the empty-list text from whether the user has an I2 device. The text view is null
		// until showAlarmTab has bound it.
		if (hasI2Device) {
			if (alarmNoMessageText != null) {
				alarmNoMessageText.setText(R.string.alarm_no_message);
			}
		}
		else {
			if (alarmNoMessageText != null) {
				alarmNoMessageText.setText(R.string.alarm_no_alarm_device);
			}
		}
		refreshNewIndicators();
		// Redraws alarm rows on return, for example after openLiveView has set an alarm's isRead
		// to 0.
		if (alarmAdapter != null) {
			alarmAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Runs on every switch to page 0. It restyles the labels, looks the page's views up again and
	 * re-attaches the listeners.
	 */
	private void showAlarmTab() {
		View view = pageViews.get(0);
		alarmTabText.setTextColor(getResources().getColor(R.color.white));
		sysTabText.setTextColor(getResources().getColor(R.color.grey_white));
		alarmTabText.setTextSize(20);
		sysTabText.setTextSize(17);
		alarmNoMessageText = (TextView) view.findViewById(R.id.alarm_no_message_tv);
		alarmFailTip = view.findViewById(R.id.fail_alarm_tip_ll);
		alarmTryButton = (Button) view.findViewById(R.id.try_btn);
		alarmListView = (DragListView) view.findViewById(R.id.alarmListView);
		alarmListView.setOnRefreshListener(this);
		alarmRefreshView = (NLPullRefreshView) view.findViewById(R.id.refresh_root);
		alarmRefreshView.setRefreshListener(this);
		alarmListView.setOnTouchListener(new ListScrollTouchListener(this));
		alarmTryButton.setOnClickListener(new RefreshAlarmClickListener(this));
		// Only the first visit starts a load. Afterwards, the list is refreshed only by
		// pull-to-refresh or load-more.
		if (alarms == null) {
			showLoading("");
			new Thread(alarmLoader).start();
		}
	}
	
	/**
	 * Mirror of showAlarmTab for page 1. It restyles the labels, binds the system page's views and
	 * listeners, and triggers the first build while notices is still null.
	 */
	private void showSysTab() {
		View view = pageViews.get(1);
		alarmTabText.setTextColor(getResources().getColor(R.color.grey_white));
		sysTabText.setTextColor(getResources().getColor(R.color.white));
		alarmTabText.setTextSize(17);
		sysTabText.setTextSize(20);
		sysListView = (DragListView) view.findViewById(R.id.myListView);
		sysListView.setOnRefreshListener(this);
		sysNoMessageText = (TextView) view.findViewById(R.id.sys_no_message_tv);
		sysFailTip = view.findViewById(R.id.fail_sys_tip_ll);
		sysTryButton = (Button) view.findViewById(R.id.try_btn);
		sysTryButton.setOnClickListener(new RefreshSysClickListener(this));
		sysRefreshView = (NLPullRefreshView) view.findViewById(R.id.refresh_root);
		sysRefreshView.setRefreshListener(this);
		// Stored read state is loaded before any build, because buildSysList reads localNotices
		// for every notice.
		if (notices == null) {
			localNotices = loadReadState();
			if ("ACME".equals("OMEGA")) {
				showLoading("");
				new Thread(sysLoader).start();
			}
			else {
				handler.sendEmptyMessage(R.id.SYSMESS_OK);
			}
		}
	}
	
	/**
	 * Switches the pager to a fixed page index. onPageSelected then does the tab-specific work.
	 */
	class TabClickListener implements View.OnClickListener {
		
		int index = 0;
		
		public TabClickListener(int i) {
			index = i;
		}
		
		public void onClick(View v) {
			pager.setCurrentItem(index);
		}
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * Ends the pull-to-refresh indicator on whichever pages have been bound, skipping any that are
	 * still null.
	 */
	final void stopRefresh() {
		if (sysRefreshView != null) {
			sysRefreshView.finishRefresh();
		}
		if (alarmRefreshView != null) {
			alarmRefreshView.finishRefresh();
		}
	}
	
	/**
	 * Shows the overlay alert. A dotLength of 0 shows the spinner instead of the icon, any other
	 * value shows the icon. A delay of -1 leaves the alert up; any other delay queues message 19
	 * after that many milliseconds.
	 */
	final void showAlert(String msg, int icon, long delay, int dotLength) {
		// Clears a pending message 19 from an earlier alert, so the earlier timer cannot cut the
		// new alert short.
		handler.removeMessages(19);
		alertText.setText(msg);
		if (dotLength == 0) {
			alertImage.setVisibility(View.GONE);
			alertProgress.setVisibility(View.VISIBLE);
		}
		else {
			alertImage.setImageResource(icon);
			alertImage.setVisibility(View.VISIBLE);
			alertProgress.setVisibility(View.GONE);
		}
		alertLayout.setVisibility(View.VISIBLE);
		if (delay != -1) {
			handler.sendEmptyMessageDelayed(19, delay);
		}
	}
	
	/**
	 * Rebuilds alarmMaps from alarms, one map per alarm. It creates a new AlarmMessageAdapter but
	 * does not attach it; bindAlarmItemEvents does that.
	 */
	final List<Map<String, Object>> buildAlarmList() {
		alarmMaps = new ArrayList<Map<String, Object>>();
		// Cleared first, so the flag ends true only if at least one alarm in this list has isRead
		// equal to 1.
		UserInfoBean.getInfoBean().setHave_new_alarmMessage(false);
		// Returns null on an empty list, leaving alarmMaps as a new empty list and the previous
		// adapter unchanged.
		if (alarms == null || alarms.size() == 0) {
			return null;
		} else {
			for (int i = 0; i < alarms.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				int devStatus = alarms.get(i).getDevInfo().getStatus();
				int alarmStatus = alarms.get(i).getIsRead();
				String lockStatus = alarms.get(i).getDevInfo().getLockStatus();
				int alarmDownload = alarms.get(i).getIsDownload();
				int isTerminal = alarms.get(i).getIsTerminalAlarm();
				String imgServer = alarms.get(i).getDevInfo().getImgServer();
				String stateString = "";
				// A status of 0 means offline text. Any other value, including codes beyond 1,
				// shows online text. openLiveView later compares this display text against
				// offlineText.
				if (devStatus == 0) {
					stateString = offlineText;
				} else if (1 == devStatus) {
					stateString = onlineText;
				} else {
					stateString = onlineText;
				}
				// A lock status of "1" selects the lock icon. The same string is stored under
				// "lock" for the admin and lock check when a row is opened.
				if (lockStatus.equals("1")) {
					map.put("img", R.drawable.video_lock);
				} else {
					map.put("img", R.drawable.video_icon);
				}
				map.put("deviceName", alarms.get(i).getDevInfo().getName());
				map.put("tvAlarmTime", alarms.get(i).getAlarmTime());
				map.put("seriaNumber", alarms.get(i).getDevInfo().getSid());
				map.put("deviceStatus", stateString);
				map.put("alarmStatus", alarmStatus);
				map.put("alarmID", alarms.get(i).getAlarmID());
				map.put("devVer", alarms.get(i).getDevInfo().getVersion());
				map.put("isAdmin", alarms.get(i).getDevInfo().getInit());
				map.put("url", alarms.get(i).getDevInfo().getImg());
				map.put("lock", lockStatus);
				map.put("lockPsd", alarms.get(i).getDevInfo().getLockPsd());
				map.put("init", String.valueOf(alarms.get(i).getDevInfo()
						.getInit()));
				map.put("init", String.valueOf(alarms.get(i).getDevInfo()
						.getInit()));
				map.put("isDownload", String.valueOf(alarmDownload));
				map.put("isTerminal", String.valueOf(isTerminal));
				// Every row starts with download and progress fields set to "0". The adapter or
				// its handler messages update these later.
				map.put("progress", "0");
				map.put("progressIsShow", "0");
				map.put("downloaded", "0");
				map.put("downloadStatus", "0");
				map.put("path", "0");
				map.put("imgServer", imgServer);
				if (alarmStatus == 1) {
					UserInfoBean.getInfoBean().setHave_new_alarmMessage(true);
				}
				alarmMaps.add(map);
			}
			// Compares the row count with pageSize. For example, 7 alarms is below 10, so the
			// footer is hidden; 10 or more shows it.
			if (alarmMaps.size() < pageSize) {
				alarmListView.footerView.setVisibility(View.GONE);
			} else {
				alarmListView.footerView.setVisibility(View.VISIBLE);
			}
			// Only four keys are bound to views by the adapter. The other keys are read by the
			// click handlers, such as openLiveView, through getItemAtPosition.
			alarmAdapter = new AlarmMessageAdapter(this, alarmMaps,
					R.layout.activity_alarm_list, new String[] { "deviceName",
							"deviceStatus", "img", "tvAlarmTime" }, new int[] {
							R.id.deviceName, R.id.deviceStatus, R.id.img,
							R.id.tvAlarmTime }, handler);
			// Started after the adapter exists, since the thread is given this activity and runs
			// alongside the UI.
			new LoadAlarmImagesThread(this).start();
			return alarmMaps;
		}
	}
	
	/**
	 * Requires a prior buildAlarmList call, because it appends to alarmMaps and notifies
	 * alarmAdapter without null checks. Each row is built the same way as in buildAlarmList.
	 */
	final List<Map<String, Object>> appendAlarmList() {
		if (newAlarms == null || newAlarms.size() == 0) {
			return null;
		} else {
			for (int i = 0; i < newAlarms.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				int devStatus = newAlarms.get(i).getDevInfo().getStatus();
				int alarmStatus = newAlarms.get(i).getIsRead();
				String lockStatus = newAlarms.get(i).getDevInfo().getLockStatus();
				int alarmDownload = newAlarms.get(i).getIsDownload();
				int isTerminal = newAlarms.get(i).getIsTerminalAlarm();
				String imgServer = newAlarms.get(i).getDevInfo().getImgServer();
				String stateString = "";
				if (devStatus == 0) {
					stateString = offlineText;
				} else if (1 == devStatus) {
					stateString = onlineText;
				} else {
					stateString = onlineText;
				}
				if (lockStatus.equals("1")) {
					map.put("img", R.drawable.video_lock);
				} else {
					map.put("img", R.drawable.video_icon);
				}
				map.put("deviceName", newAlarms.get(i).getDevInfo().getName());
				map.put("tvAlarmTime", newAlarms.get(i).getAlarmTime());
				map.put("seriaNumber", newAlarms.get(i).getDevInfo().getSid());
				map.put("deviceStatus", stateString);
				map.put("alarmStatus", alarmStatus);
				map.put("alarmID", newAlarms.get(i).getAlarmID());
				map.put("devVer", newAlarms.get(i).getDevInfo().getVersion());
				map.put("isAdmin", newAlarms.get(i).getDevInfo().getInit());
				map.put("url", newAlarms.get(i).getDevInfo().getImg());
				map.put("lock", lockStatus);
				map.put("lockPsd", newAlarms.get(i).getDevInfo().getLockPsd());
				map.put("init", String.valueOf(newAlarms.get(i).getDevInfo()
						.getInit()));
				map.put("isDownload", String.valueOf(alarmDownload));
				map.put("isTerminal", String.valueOf(isTerminal));
				map.put("progress", "0");
				map.put("progressIsShow", "0");
				map.put("downloaded", "0");
				map.put("downloadStatus", "0");
				map.put("path", "0");
				map.put("imgServer", imgServer);
				
				if (alarmStatus == 1) {
					UserInfoBean.getInfoBean().setHave_new_alarmMessage(true);
				}
				// Rows are added to the list the adapter already holds, so notifyDataSetChanged is
				// enough to show them.
				alarmMaps.add(map);
			}
			alarmAdapter.notifyDataSetChanged();
			new AlarmImageLoaderThread(this).start();
			return alarmMaps;
		}
	}

	/**
	 * A SimpleAdapter that binds rows itself. It adds read and unread styling from sysNotices and
	 * hides the title for type "1" notices, then binds the date, title and abstract values by key.
	 */
	public class NoticeAdapter extends SimpleAdapter {
		
		private List<? extends Map<String, ?>> data;
		private int itemLayout;
		private String[] fromKeys;
		private int[] toIds;
		private ViewBinder viewBinder;
		private LayoutInflater inflater;
		
		@SuppressWarnings("unchecked")
		public NoticeAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.data = data;
			this.itemLayout = resource;
			this.fromKeys = from;
			this.toIds = to;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position, convertView, parent, itemLayout);
		}
		
		/**
		 * A new row caches the views for toIds in a View[] tag. bindRowValues reads that tag back,
		 * so a recycled view must come from this adapter.
		 */
		private View getItemView(int position, View convertView, ViewGroup parent, int resource) {
			if (convertView == null) {
				convertView = inflater.inflate(resource, parent, false);
				int count = toIds.length;
				View[] holder = new View[count];
				for (int i = 0; i < count; i++) {
					holder[i] = convertView.findViewById(toIds[i]);
				}
				convertView.setTag(holder);
			}

			final ImageView isUnRead = (ImageView) convertView
			.findViewById(R.id.unRead_imageV);
			final TextView tvTitle = (TextView) convertView
					.findViewById(R.id.title_tv);
			final TextView tvAbs = (TextView) convertView
					.findViewById(R.id.abs_tv);
			final View line = (View) convertView
					.findViewById(R.id.line);
			// Styling is taken from sysNotices at the same position as data, so sysNotices and
			// sysMaps must stay index-aligned through building and sorting.
			if (sysNotices.get(position).isRead()) {
				isUnRead.setVisibility(View.INVISIBLE);
				tvTitle.setTextColor(getResources().getColor(
						R.color.grey));
				tvAbs.setTextColor(getResources().getColor(
						R.color.grey));
			}
			else {
				isUnRead.setVisibility(View.VISIBLE);
				tvTitle.setTextColor(getResources().getColor(
						R.color.black));
				tvAbs.setTextColor(getResources().getColor(
						R.color.black));
			}
			// Type comes from SysNoticeInfo, which buildSysList sets to "1" when the title is
			// empty. Such rows hide the title and divider.
			if (sysNotices.get(position).getType()
					.equals("1")) {
				tvTitle.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			} else {
				tvTitle.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}
			bindRowValues(position, convertView);
			return convertView;
		}
		
		/*
		 * 将所提供的数据绑定到布局中的控件上
		 */
		private void bindRowValues(int position, View layout) {
			// Walks fromKeys and toIds in parallel. Key i is bound to the view with id toIds[i],
			// and views missing from the layout are skipped.
			Map<String, ?> dataSet = data.get(position);
			if (dataSet == null) {
				return;
			}
			final ViewBinder binder = viewBinder;
			final View[] holder = (View[]) layout.getTag();
			final String[] keys = fromKeys;
			final int count = toIds.length;
			for (int i = 0; i < count; i++) {
				final View v = holder[i];
				if (v != null) {
					final Object data = dataSet.get(keys[i]);
					// A missing value is bound as an empty string rather than "null".
					String text = data == null ? "" : data.toString();
					if (text == null) {
						text = "";
					}
					boolean bound = false;
					if (binder != null) {
						bound = binder.setViewValue(v, data, text);
					}
					if (!bound) {
						// Any Checkable must get a Boolean value, otherwise binding throws
						// IllegalStateException.
						if (v instanceof Checkable) {
							if (data instanceof Boolean) {
								((Checkable) v).setChecked((Boolean) data);
							} else {
								throw new IllegalStateException(v.getClass()
										.getName()
										+ " should be bound to a Boolean, not a "
										+ data.getClass());
							}
						} else if (v instanceof TextView) {
							// The title view collapses when its text is empty; other text views
							// are always made visible.
							if (v.getId() == R.id.title_tv && text.equals("")) {
								v.setVisibility(View.GONE);
							} else {
								v.setVisibility(View.VISIBLE);
							}
							setViewText((TextView) v, text);
						} else if (v instanceof ImageView) {
							// An Integer value is treated as a drawable resource id and a Bitmap
							// is set directly. Other value types leave the image unchanged.
							if (data instanceof Integer) {
								setViewImage((ImageView) v, (Integer) data);
							} else if (data instanceof Bitmap) {
								setViewBitmap((ImageView) v, (Bitmap) data);
							}
						} else if (v instanceof Button) {
						} else {
							// A view type with no binding rule here is an error rather than being
							// skipped.
							throw new IllegalStateException(
									v.getClass().getName()
											+ " is not a "
											+ " view that can be bounds by this SimpleAdapter");
						}
					}
				}
			}
		}
		
		/**
		 * Sets the image from a resource id without SimpleAdapter's string-to-URI handling.
		 */
		@Override
		public void setViewImage(ImageView v, int value) {
			v.setImageResource(value);
		}
		
		public void setViewBitmap(ImageView v, Bitmap bitmap) {
			v.setImageBitmap(bitmap);
		}
	}
	
	/**
	 * Turns notices into row maps and SysNoticeInfo read records. On page 1 it rebuilds both lists
	 * and a new adapter; on later pages it appends and notifies. It updates the unread flag from
	 * unreadCount.
	 */
	final List<Map<String, Object>> buildSysList() {
		// Page 1 starts fresh, so a pull-to-refresh replaces the old rows instead of appending
		// duplicates.
		if (sysPageNum == 1) {
			sysMaps = new ArrayList<Map<String, Object>>();
			sysNotices.clear();
		}
		// With no notices, null is returned. On page 1 the lists have already been cleared, but
		// the adapter has not been notified.
		if (notices == null || notices.size() == 0) {
			return null;
		} else {
			for (int i = 0; i < notices.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				String date = notices.get(i).getDate();
				String abs = notices.get(i).getAbs();
				String id = notices.get(i).getId();//以后需要标记为已读的对应id
				String title = notices.get(i).getTitle();
				String type = notices.get(i).getType();
				String url = notices.get(i).getUrl();
				String content = notices.get(i).getContent();
				// Type "1" notices show their abstract, and other types show the full content.
				if (type.equals("1")) {
					map.put("abs", abs);
				} else {
					map.put("abs", content);
				}
				map.put("date", date);
				map.put("id", id);
				map.put("title", title);
				map.put("type", type);
				map.put("url", url);
				Logger.log(TAG, "服务器上获取的系统消息ID-->" + id);
				SysNoticeInfo sysNotice = new SysNoticeInfo();
				sysNotice.setId(id);
				sysNotice.setDate(date);
				// Read state is looked up by id in localNotices. For example, with stored entries
				// A/true and B/false, notice B is read false and notice C falls through the loop
				// as false. Only an exact id match copies the stored flag.
				if (localNotices.size() == 0) {
					sysNotice.setRead(false);
				} else {
					for (int j = 0; j < localNotices.size(); j++) {
						if (localNotices.get(j).getId().equals(id)) {
							sysNotice.setRead(localNotices.get(j).isRead());
							break;
						}
						else {
							sysNotice.setRead(false);
						}
					}
				}
				// unreadCount is not reset here, so it keeps growing across pages until onRefresh
				// sets it back to 0.
				if (sysNotice.isRead()) {
					map.put("read", true);
				}
				else {
					map.put("read", false);
					unreadCount++;
				}
				// The stored type is derived from the title, not from the notice's own type: an
				// empty title gives "1", otherwise "0".
				if (title.equals("")) {
					sysNotice.setType("1");
				}
				else {
					sysNotice.setType("0");
				}
				sysNotices.add(sysNotice);
				sysMaps.add(map);
			}
			// sysMaps keeps every page, so this compares the total row count, not just the latest
			// page, with pageSize.
			if (sysMaps.size() < pageSize) {
				sysListView.footerView.setVisibility(View.GONE);
			} else {
				sysListView.footerView.setVisibility(View.VISIBLE);
			}
			// Collections.sort is stable, so after two sorts the second comparator gives the main
			// order and the first breaks ties. Both lists get the same pair of orderings to stay
			// index-aligned. This happens only on page 1.
			if (sysPageNum == 1) {
				Collections.sort(sysNotices, new SysNoticeDateComparator(this));
				Collections.sort(sysNotices, new SysNoticeReadComparator(this));
				Collections.sort(sysMaps, new MessageDateComparator(this));
				Collections.sort(sysMaps, new MessageReadComparator(this));
			}
			// The singleton flag feeds refreshNewIndicators. It is true while any unread notice is
			// counted.
			if (unreadCount > 0) {
				userInfo.setHave_UnRead_sysMessage(true);
			}
			else {
				userInfo.setHave_UnRead_sysMessage(false);
			}
			// A new adapter is attached only on page 1. Later pages rely on the existing adapter
			// holding the same sysMaps list.
			if (sysPageNum == 1) {
				sysAdapter = new NoticeAdapter(this, sysMaps,
						R.layout.activity_sys_message_list, new String[] { "date", "title",
								"abs" }, new int[] { R.id.sys_notic_date, R.id.title_tv,
								R.id.abs_tv });
				sysListView.setAdapter(sysAdapter);
			} else {
				sysAdapter.notifyDataSetChanged();
			}
			bindSysItemClick();
			return sysMaps;
		}
	}

	/**
	 * The listener gets this activity so it can reach sysNotices and saveReadState. It is re-set
	 * on every build.
	 */
	private void bindSysItemClick() {
		sysListView.setOnItemClickListener(new SysNoticeItemClickListener(this));
	}
	
	/**
	 * Must follow buildAlarmList, because it attaches whatever alarmAdapter that call created.
	 */
	final void bindAlarmItemEvents() {
		alarmListView.setAdapter(alarmAdapter);
		alarmListView
		.setOnItemClickListener(new MessageCenterAlarmItemClickListener(this));
		alarmListView
		.setOnItemLongClickListener(new MessageItemLongClickListener(this));
	}
	
	/**
	 * Starts a new thread for each call. loadThread keeps only the latest one.
	 */
	void runLoadTask(String type, String id) {
		loadThread = new Thread(new UpdateAlarmStatusTask(this, type, id));
		loadThread.start();
	}

	/**
	 * Opens live view for the tapped alarm row. It stops if the device's display status is
	 * offline, or if the user is not an admin ("0") and the device is locked ("1").
	 */
	public void openLiveView(int position) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> hashMap = (HashMap<String, Object>) alarmListView
				.getItemAtPosition(position);
		String strSid = (String) hashMap.get("seriaNumber");
		String strDeviceName = (String) hashMap.get("deviceName");
		String strDeviceStatus = (String) hashMap.get("deviceStatus");
		String alarmTime = (String) hashMap.get("tvAlarmTime");
		// Reformats the alarm time before it is stored as the playback date. For example,
		// "YYYY-MM-DD hh:mm:ss" becomes "YYYYMMDD-hh-mm-ss".
		alarmTime = alarmTime.replace("-", "");
		alarmTime = alarmTime.replace(" ", "-");
		alarmTime = alarmTime.replace(":", "-");
		String lockStatus = (String) hashMap.get("lock");
		String lockPsd = (String) hashMap.get("lockPsd");
		String isAdmin = (String)hashMap.get("init");
		// Offline is detected by comparing the row's display text with offlineText, as set by
		// buildAlarmList.
		if (strDeviceStatus.equals(offlineText)) {
			showAlert(getString(R.string.normal_dev_offline), R.drawable.error, 2000, 8);
		}
		else {
			if (isAdmin.equals("0") && lockStatus.equals("1")) {
				Toast.makeText(context,
						R.string.dev_list_live_limit, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Uses the list position as an index into alarms, so the list rows and the alarms list
			// must line up one to one.
			alarms.get(position).setIsRead(0);
			Logger.log(TAG, "strSid================" + strSid);
			String devVer = (String) hashMap.get("devVer");
			userInfo.setVersion(devVer);
			userInfo.setDevSid(strSid);
			userInfo.setDevName(strDeviceName);
			userInfo.setVideoStatus("1");
			userInfo.setVersion(devVer);
			Intent intent = new Intent();
			intent.setClass(context, ControlActivity.class);
			// Records the first visible row and its top offset so that, when the launched screen
			// returns them as itemIndex and itemTop, the list position can be restored.
			savedItemIndex = alarmListView.getFirstVisiblePosition();
			View v = alarmListView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            savedItemTop = top;
			Bundle bundle = new Bundle();
			userInfo.setPlayBackDate(alarmTime);
			// The AppConfig flags are set before they are copied into the bundle, so the bundle
			// carries true and false.
			AppConfig.isLogin = true;
			AppConfig.isPublicAccount = false;
			bundle.putSerializable("userInfoBean", userInfo);
			bundle.putSerializable("serverInfoBean", ServerInfoBean.getInstance());
			bundle.putString("serverIp", AppConfig.serverIp);
			bundle.putBoolean("isPublicAccount", AppConfig.isPublicAccount);
			bundle.putBoolean("isLogin", AppConfig.isLogin);
			bundle.putInt("position", position);
			bundle.putInt("itemIndex", savedItemIndex);
			bundle.putInt("itemTop", savedItemTop);
			bundle.putBoolean("isNewNotice", AppConfig.hasNewNotice);
			bundle.putString("alarm", "alarm");
			bundle.putString("lock", lockStatus);
			bundle.putString("lockPsd", lockPsd);
			intent.putExtras(bundle);
			startActivity(intent);
			MobclickAgent.onEvent(context, "current");
			if (context != null && !isFinishing()) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			// This activity is closed after launching, and the scroll position travels in the
			// extras instead.
			finish();
		}
	}

	/**
	 * Same checks, bundle and finish as openLiveView, but it sets video status "2" and opens
	 * PlayBackVideoActivity.
	 */
	public void openPlayback(int position) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> hashMap = (HashMap<String, Object>) alarmListView
				.getItemAtPosition(position);
		String strSid = (String) hashMap.get("seriaNumber");
		String strDeviceName = (String) hashMap.get("deviceName");
		String strDeviceStatus = (String) hashMap.get("deviceStatus");
		String alarmTime = (String) hashMap.get("tvAlarmTime");
		String lockStatus = (String) hashMap.get("lock");
		String lockPsd = (String) hashMap.get("lockPsd");
		String isAdmin = (String)hashMap.get("init");
		alarmTime = alarmTime.replace("-", "");
		alarmTime = alarmTime.replace(" ", "-");
		alarmTime = alarmTime.replace(":", "-");
		if (strDeviceStatus.equals(offlineText)) {
			showAlert(getString(R.string.normal_dev_offline), R.drawable.error, 2000, 8);
		}
		else {
			if (isAdmin.equals("0") && lockStatus.equals("1")) {
				Toast.makeText(context,
						R.string.dev_list_live_limit, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			alarms.get(position).setIsRead(0);
			Logger.log(TAG, "strSid================" + strSid);
			String devVer = (String) hashMap.get("devVer");
			userInfo.setVersion(devVer);
			userInfo.setDevSid(strSid);
			userInfo.setDevName(strDeviceName);
			userInfo.setVideoStatus("2");
			Intent intent = new Intent();
			intent.setClass(context, PlayBackVideoActivity.class);
			savedItemIndex = alarmListView.getFirstVisiblePosition();
			View v = alarmListView.getChildAt(0);
            int top = (v == null) ? 0 : v.getTop();
            savedItemTop = top;
			Bundle bundle = new Bundle();
			userInfo.setPlayBackDate(alarmTime);
			AppConfig.isLogin = true;
			AppConfig.isPublicAccount = false;
			bundle.putSerializable("userInfoBean", userInfo);
			bundle.putSerializable("serverInfoBean", ServerInfoBean.getInstance());
			bundle.putString("serverIp", AppConfig.serverIp);
			bundle.putBoolean("isPublicAccount", AppConfig.isPublicAccount);
			bundle.putBoolean("isLogin", AppConfig.isLogin);
			bundle.putInt("position", position);
			bundle.putInt("itemIndex", savedItemIndex);
			bundle.putInt("itemTop", savedItemTop);
			bundle.putBoolean("isNewNotice", AppConfig.hasNewNotice);
			bundle.putString("alarm", "alarm");
			bundle.putString("lock", lockStatus);
			bundle.putString("lockPsd", lockPsd);
			intent.putExtras(bundle);
			startActivity(intent);
			MobclickAgent.onEvent(context, "current");
			if (context != null && !isFinishing()) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
			finish();
		}
	}

	private void mergeNotices(List<SysNoticeInfo> destination, List<SysNoticeInfo> calledList) {
		for (int i = 0; i < destination.size(); i++) {
			String date = destination.get(i).getId();
			for (int j = 0; j < calledList.size(); j++) {
				String testDate = calledList.get(j).getId();
				if (testDate.equals(date)) {
					calledList.remove(j);
					break;
				}
			}
		}

		destination.addAll(calledList);
	}

	/**
	 * Removes later duplicates as judged by SysNoticeInfo's equals and hashCode in the HashSet,
	 * keeping the first occurrence and its order. It refills the given list in place and returns
	 * that same list.
	 */
	private List<SysNoticeInfo> dedupeNotices(List<SysNoticeInfo> inList) {
		HashSet<SysNoticeInfo> h = new HashSet<SysNoticeInfo>();
		List<SysNoticeInfo> outList = new ArrayList<SysNoticeInfo>();
		for (SysNoticeInfo s : inList) {
			if (h.add(s)) {
				outList.add(s);
			}
		}
		inList.clear();
		inList.addAll(outList);
		return inList;
	}
	
	/**
	 * Rewrites the stored read state with every previously stored id plus the given id, each
	 * written as "id/true". For example, stored "A/false" and id B become "A/true,B/true".
	 */
	void saveReadState(String id) {
		SharedPreferences pref = getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
		List<SysNoticeInfo> localNotices = new ArrayList<SysNoticeInfo>();
		localNotices = loadReadState();
		localNotices = dedupeNotices(localNotices);
		// Assumes the given notice was counted as unread when its page was built.
		unreadCount--;
		String oldInfo = "";
		for (SysNoticeInfo localNotice : localNotices) {
			String testID = localNotice.getId().trim();
			String testBool = String.valueOf(true);
			String newInfo = testID + "/" + testBool;
			if (oldInfo == "") {
				oldInfo = newInfo;
			}
			else {
				oldInfo += "," + newInfo;
			}
		}
		// The new id is appended after the existing entries without checking whether it is already
		// stored; dedupeNotices only cleans the loaded list on the next save.
		String newID = id + "/" + "true";
		if (oldInfo != "") {
			oldInfo += "," + newID;
		}
		else {
			oldInfo = newID;
		}
		Logger.log(TAG, "保存数据" + oldInfo);
		SharedPreferences.Editor editor = pref.edit();
		// commit writes synchronously, so the next loadReadState in onRefresh or onLoadMore sees
		// this value.
		editor.putString(prefsKey, oldInfo);
		editor.commit();
	}

	/**
	 * Parses the stored "id/flag" entries into SysNoticeInfo records. For example,
	 * "A/true,B/false" yields A read and B unread. Missing data yields an empty list.
	 */
	private List<SysNoticeInfo> loadReadState() {
		SharedPreferences pref = getSharedPreferences(prefsKey, Context.MODE_PRIVATE);
		String localNotices = pref.getString(prefsKey, "");
		localNotices = localNotices.trim();
		Logger.log(TAG, "系统消息存储的本地数据-->" + localNotices);
		List<SysNoticeInfo> mNotices = new ArrayList<SysNoticeInfo>();
		if (localNotices != "" && localNotices != null) {
			// A comma means several entries, and each is split on "/" into id and flag.
			if (localNotices.contains(",")) {
				//有存储并且有多个存储的时候循环取出
				String[] singleNotice = localNotices.split(",");
				for (int i = 0; i < singleNotice.length; i++) {
					SysNoticeInfo notice = new SysNoticeInfo();
					String mString = singleNotice[i];
					String[] mDate = mString.split("/");
					String id = mDate[0].trim();
					boolean isRead = Boolean.parseBoolean(mDate[1]);
					notice.id = id;
					notice.isRead = isRead;
					mNotices.add(notice);
				}
			}
			else {
				// A single entry is used only if it contains "/". Otherwise the list stays empty.
				if (localNotices.contains("/")) {
					SysNoticeInfo notice = new SysNoticeInfo();
					String[] singleNotice = localNotices.split("/");
					notice.id = singleNotice[0].trim();
					boolean isRead = Boolean.parseBoolean(singleNotice[1]);
					notice.isRead = isRead;
					mNotices.add(notice);
				}
			}
		}
		return mNotices;
	}

	/**
	 * Back is always consumed by returning true, so the default back action never runs. Every
	 * other key goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			handleBackPress();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Back is handled in priority order: first close the edit popup on page 0, then leave delete
	 * mode on page 0 with a short vibration, and only then treat it as an exit press.
	 */
	private void handleBackPress() {
		int pos = pager.getCurrentItem();
		if (pos == 0 && moreMenuView != null && moreMenuView.isShown()) {
			dismissEditPopup();
		}
		else if (pos == 0 && alarmAdapter != null && alarmAdapter.showDelete) {
			vibrator.vibrate(100);
			alarmAdapter.showDelete = false;
			alarmAdapter.notifyDataSetChanged();
		}
		else {
			// A second press while exitPending is set finishes the activity. The first press shows
			// a toast and queues message 7 two seconds later on the handler.
			if (exitPending) {
				finish();
			}
			else {
				exitPending = true;
				Toast.makeText(getApplicationContext(), R.string.normal_exit_tip, Toast.LENGTH_SHORT)
				.show();
				handler.sendEmptyMessageDelayed(7, 2000);
			}
		}
	}

	/**
	 * Pull-to-refresh reloads the current page from page 1. For alarms it also resets the saved
	 * scroll position; for notices it resets the unread count and reloads read state so
	 * buildSysList starts clean.
	 */
	@Override
	public void onRefresh(NLPullRefreshView view) {
		int position = pager.getCurrentItem();
		if (position == 0) {//当前选择为报警信息
			alarmPageNum = 1;//每一次下拉重置页码
			savedItemIndex = 0;//保存下拉刷新之后listview的位置
			savedItemTop = 0;
			new Thread(alarmLoader).start();
		}
		else {
			sysPageNum = 1;
			unreadCount = 0;//重置未读的系统消息数目
			localNotices = loadReadState();
			new Thread(sysLoader).start();
		}
	}
	
	@Override
	public void onRefresh() {
		
	}
	
	/**
	 * Starts the current page's loader without touching the page numbers, and reloads read state
	 * first for notices.
	 */
	@Override
	public void onLoadMore() {
		int position = pager.getCurrentItem();
		if (position == 0) {
			new Thread(alarmLoader).start();
		}
		else if (position == 1){
			localNotices = loadReadState();
			new Thread(sysLoader).start();
		}
	}

	/**
	 * Closes the popup so it does not stay attached to a window that is leaving the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		dismissEditPopup();
	}

	/**
	 * Dismisses the popup and the most recent loading dialog so neither outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissEditPopup();
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	final void dismissEditPopup() {
		if (editPopup != null && editPopup.isShowing()) {
			editPopup.dismiss();
		}
	}

	/**
	 * Builds the edit popup with its two buttons. The popup is shown only by showEditPopup.
	 */
	private void initEditPopup() {
		MessageQueue mq = Looper.myQueue();
		// Registers an idle handler on this thread's queue. It runs once the main queue has no
		// pending work, after the first layout has been queued.
		mq.addIdleHandler(new PopupResizeIdleHandler(this));
		rootView = (View) findViewById(R.id.message_root);
		editView = getLayoutInflater().inflate(R.layout.message_edit_layout, null);
		editPopup = new PopupWindow(editView);
		Button bt1 = (Button) editView.findViewById(R.id.bt1);
		Button bt2 = (Button) editView.findViewById(R.id.bt2);
		bt1.setTextSize(20);
		bt2.setTextSize(20);
		bt1.setOnClickListener(new DeleteAllClickListener(this));
		bt2.setOnClickListener(new MarkAllClickListener(this));
	}

	/**
	 * Anchors the popup at the top of the window, offset downward by the root view's height, and
	 * only when it is not already showing.
	 */
	final void showEditPopup() {
		if (editPopup != null && !editPopup.isShowing()) {
			editPopup.showAtLocation(rootView, Gravity.TOP, 0,
					rootView.getHeight());
		}
	}

	/**
	 * Shows a confirm dialog whose message comes from textId. The caller supplies the OK action,
	 * and the cancel button uses DismissDialogClickListener. Each call replaces exitDialog.
	 */
	void showExitDialog(int textId, View.OnClickListener listenerOK) {
		exitDialog = new InstructionsDialog(context,
				R.style.MyDialog_exit, "", "", getResources()
						.getString(textId), getResources().getString(
						R.string.normal_cancel), listenerOK,
				new DismissDialogClickListener(this), "exit");
		exitDialog.setCancelable(true);
		exitDialog.show();
	}

	/**
	 * Plain holder classes with public view fields. Neither is filled in by the adapter code in
	 * this class.
	 */
	public final class NoticeItemHolder {
		
		public ImageView iconView;
		public TextView titleText;//标题
		public TextView absText;//摘要
		public Button actionButton;
		
	}

	public final class AlarmItemHolder {
		
		public ImageView iconView;
		public TextView titleText;//标题
		public TextView absText;//摘要
		public Button actionButton;
		
	}

}
