/*
 * Shows one camera device's settings and lets the user change them. onCreate reads the device
 * fields from the launching intent's extras, maps the type prefix to a device picture, sets each
 * row's text and visibility, and builds the password and flip dialogs. A tap on a row either opens
 * an editing screen with startActivityForResult, whose RESULT_OK extras onActivityResult merges
 * back into the fields, or shows a loading dialog and starts a background runnable built with this
 * activity. The LED and voice switches are redrawn at once and record their type in
 * pendingCommand, the same type accessToggleSwitchState uses to flip them back. onBackPressed
 * returns the current values to the caller, and onPause and onDestroy restore the music volume
 * saved at creation.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.bean.BindUserInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;
import com.solrinor.util.AppManager;
import com.solrinor.util.VersionUtils;
import com.solrinor.widget.LoadingDialog;

import java.io.File;
import java.util.List;
import java.util.Timer;

/**
 * 类描述：设备信息第二个界面
 */
public class DeviceInfoActivity_2 extends BaseActivity implements View.OnClickListener{

	final String tag = DeviceInfoActivity_2.class.getSimpleName();

	/**
	 * The music stream volume is read once in onCreate, and onPause and onDestroy set the stream
	 * back to it.
	 */
	private AudioManager audioManager;
	private int savedVolume,maxVolume;
	
	private TextView Titletext;
	private View back;
	private Button Next;
	
    TextView devNameTv;
    private TextView ledTv,voiceTv,alarmTv,remarkTv,spareTv,spareTv2,devLockTv,offlineTv,videoStatusTv;
    private ImageView devTypeImg;
    
    /**
     * ledOn and voiceOn follow the switch drawings, and onBackPressed returns them to the caller
     * as "1" or "0".
     */
    private boolean ledOn,voiceOn,alarmOn;
    
    private View devNameView,changeWifiView,offlineModeView,flipStatLayout,updateDevView;
    private LinearLayout devStatusLayout,ledLayout,voiceLayout,alarmLayout,
    devLockLayout,userManageLayout,videoLayout;
    private Button deleteBtn;
    
    /**
     * These are filled from the launching intent's extras in onCreate. onActivityResult replaces
     * some of them, and onBackPressed sends most of them back to the caller.
     */
    private String name,remark,ver,ledStatus,soundLeadStatus,
    alarmStatus,alarmSoundStatus,alarmStartTime,alarmEndTime,
    innerIp,mac,sdcardTotal,sdcardAvailable,sdcardStatus,definition,showAlarm;
    
    private String lock="",lockPsd="",init="",type="";
    
    /**
     * status is compared with the normal_offline string. When the two match, LED and voice taps
     * show the offline alert and send no command.
     */
    String sid,cloudStatus,status=null;
    String ledCommand,voiceCommand,alarmCommand;
    
    private String storeStatus,showLocalStore,showLed;
    
    private String alarmGrade,imgServer,dynamicStore,showDynamicStore,
	showRealTimeUpdate,showFlipStat;
    
	Context appContext;
	
	/**
	 * Read from the "item" extra, with a default of 0 when the key is missing. It is passed to the
	 * edit and lock screens as "itemIndex" and returned as "item".
	 */
	int itemIndex=-1;
	
	/**
	 * The switch type of the last command started: 1 for LED, 3 for voice. These are the same
	 * numbers toggleSwitchState uses.
	 */
	int pendingCommand=-1;
	
	/**
	 * Set true when an LED or voice command thread starts. While it is true, taps on the led,
	 * voice and alarm rows are ignored, but taps directly on the tvLed, tvVoice and tvAlarm texts
	 * still go through.
	 */
	boolean commandBusy=false;

	private int flagOn=1,flagOff=2;
    
    /**
     * Set when a child screen returns the "CloseOffline" marker. onBackPressed then passes the
     * same marker on to the caller.
     */
    private boolean closeOfflineFlag=false;
    
    LinearLayout alertLayout;
    private TextView alertTv;
    ImageView alertImg;
    ProgressBar alertProgress;
	String normalOfflineText,devOfflineText;
	LoadingDialog loadingDialogCompat;
	private CustomDialog loadingDialog,progressDialog;
	/**
	 * The normalised model name chosen in onCreate. It is passed to the work mode screen as "type"
	 * and decides whether device pictures are shown.
	 */
	private String deviceType="i1";
	
	private String showOfflineMode;
	Thread loadThread;
	
	private String offlineModeStatus;
	List<BindUserInfoBean> bindUserList;
	
	UserInfoBean userInfo;
	String userName,userPhone;
	
	private int alarmStartHour=0,alarmEndHour=0;
	
	Timer inputTimer;
	private CustomDialog flipStatDialog;
	CustomDialog passDialog;
	String inputPass;
    EditText passEdt;
    TextView passTitleTv,flipStatTv;
    private Button cancelBtn,passOkBtn;
    private View flipDownView,flipUpView;
    private ImageView flipUpImg,flipDownImg;
    private Button flipOkBtn;
    ImageView playImg;
	String flipStat;
	/**
	 * The drawable picked in onCreate for the device type. The flip dialog reuses it for both
	 * orientation pictures, so the dialog has to be built after this is set.
	 */
	private int devTypeImgRes=0;
    
    private String wifiName;
    private String showWifiName,showAlarmGrade;
	
	char flagBits='\0';
	
	/**
	 * True when VersionUtils.checkVersion("1.1", ver) returns true. In that case the voice switch
	 * refuses taps and shows the not-open alert.
	 */
	private boolean audioOpen;
	
	private final int codeSetName = 14;
	private final int codeSetLock = 10;
	private final int codeSetPass = 11;
	private final int codeSetFlip = 12;
	private final int codeSetAlarm = 13;
	private Thread updateThread;
	private Thread flipThread;
	
	/**
	 * 开关灯线程控制
	 */
	Runnable ledRunnable = new LedStatusTask(this);
	
	Runnable alarmRunnable = new SetAlarmRunnable(this);
	
	/**
	 * 开关声音
	 */
	Runnable voiceRunnable = new SetVoiceRunnable(this);
	
	Runnable timeoutRunnable = new CommandTimeoutRunnable(this);
	
	int delayTicks=0;
	private int retryTicks=0;
	
	/**
	 * showAlert and showAlertWithProgress post message 19 here as the delayed alert timeout,
	 * removing any pending one first.
	 */
	Handler uiHandler = new DeviceInfoHandler(this);
	
	/**
	 * Decides what a correct password starts: 0 runs passRunnable, and any other value runs
	 * flipRunnable.
	 */
	int passAction=-1;
	
	/**
	 * Started by the password OK button after the login password matches, when passAction is not
	 * 0.
	 */
	Runnable flipRunnable = new DeleteDeviceRunnable(this);
	
	/**
	 * Started by the password OK button after the login password matches, when passAction is 0.
	 */
	Runnable passRunnable = new LoadUserListRunnable(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_info_activity_2);
		appContext = this;
		
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.navigation);
		normalOfflineText = getResources().getString(R.string.normal_offline);
		devOfflineText = getResources().getString(R.string.normal_dev_offline);
		
		AppManager.getInstance().addActivity(this);

		// The volume is recorded here so that onPause and onDestroy have a value to restore.
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);  
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
		
		Titletext = (TextView) findViewById(R.id.Titletext);
		back = findViewById(R.id.back);
		Next = (Button) findViewById(R.id.next);
		
		Titletext.setText(R.string.dev_info_title);
		Next.setVisibility(View.INVISIBLE);
		
		back.setOnClickListener(new BackClickListener(this));

		Bundle bundle = getIntent().getExtras();
		
		// The user bean from the extras is installed with UserInfoBean.setUserInfoBean. The
		// password check in onClick reads the login password back through
		// UserInfoBean.getInfoBean().
		UserInfoBean bean = (UserInfoBean) bundle.getSerializable("userInfoBean");
		UserInfoBean.setUserInfoBean(bean);
		
		if (bundle != null) {
			sid = bundle.getString("sid");
			name = bundle.getString("name");
			remark = bundle.getString("remark");
			ver = bundle.getString("ver");
			ledStatus = bundle.getString("ledStatus");
			soundLeadStatus = bundle.getString("soundLeadStatus");
			alarmStatus = bundle.getString("alarmStatus");
			alarmSoundStatus = bundle.getString("alarmSoundStatus");
			alarmStartTime = bundle.getString("alarmStartTime");
			alarmEndTime = bundle.getString("alarmEndTime");
			cloudStatus = bundle.getString("cloudStatus");
			status = bundle.getString("status");
			// Bundle.getInt returns 0 when the "item" key is missing.
			itemIndex = bundle.getInt("item");
			
			innerIp = bundle.getString("innerIP");
			mac = bundle.getString("mac");
			lock = bundle.getString("lock");
			lockPsd = bundle.getString("lockPsd");
			init = bundle.getString("init");
			type = bundle.getString("type");
			
			showAlarm = bundle.getString("showAlarm");
			showOfflineMode = bundle.getString("showOffLineModel");
			offlineModeStatus = bundle.getString("offlineModelStatus");
			definition = bundle.getString("definition");
			
			sdcardTotal = bundle.getString("sdcardTotal");
			sdcardAvailable = bundle.getString("sdcardAvailable");
			sdcardStatus = bundle.getString("sdcardStatus");
			
			storeStatus = bundle.getString("storeStatus");
			showLocalStore = bundle.getString("showLocalStore");
			
			alarmGrade = bundle.getString("alarmGrade");
			imgServer = bundle.getString("imgServer");
			flipStat = bundle.getString("flipStat");
			wifiName = bundle.getString("wifiName");
			showFlipStat = bundle.getString("showFlipStat");
			showWifiName = bundle.getString("showWIFIName");
			showAlarmGrade = bundle.getString("showAlarmGrade");
			dynamicStore = bundle.getString("dynamicStore");
			showDynamicStore = bundle.getString("showDynamicStore");
			showRealTimeUpdate = bundle.getString("showRealTimeUpdte");
			showLed = bundle.getString("showLED");
		}
		
		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertTv = (TextView) findViewById(R.id.tvAlert);
		alertImg = (ImageView) findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
			devTypeImg = (ImageView) findViewById(R.id.img_dev_type);
			// The model is the prefix before the first underscore, so "q2_abc" gives "q2". A null
			// type makes split throw, and the catch leaves "i1" in place.
			String dt = "i1";
			try {
				dt = type.split("_")[0];
			} catch (Exception knownE) {}
			
			// Matching ignores case for i1, i2, q1, q2, j1 and j2 and is exact for z1, z2 and y1.
			// j1 and j2 take the q1 and q2 names and pictures, and z2 keeps its own name but uses
			// the z1 picture. Any other prefix, such as "x9", falls back to q1.
			if (dt.equalsIgnoreCase("i1")) {
				deviceType = "i1";
				devTypeImg.setImageResource(R.drawable.i1_off);
				devTypeImgRes = R.drawable.i1_off;
			} else if (dt.equalsIgnoreCase("i2")) {
				deviceType = "i2";
				devTypeImg.setImageResource(R.drawable.i2_off);
				devTypeImgRes = R.drawable.i2_off;
			} else if (dt.equalsIgnoreCase("q1")) {
				deviceType = "q1";
				devTypeImg.setImageResource(R.drawable.q1_off);
				devTypeImgRes = R.drawable.q1_off;
			} else if (dt.equalsIgnoreCase("q2")) {
				deviceType = "q2";
				devTypeImg.setImageResource(R.drawable.q2_off);
				devTypeImgRes = R.drawable.q2_off;
			} else if (dt.equalsIgnoreCase("j1")) {
				deviceType = "q1";
				devTypeImg.setImageResource(R.drawable.q1_off);
				devTypeImgRes = R.drawable.q1_off;
			} else if (dt.equalsIgnoreCase("j2")) {
				deviceType = "q2";
				devTypeImg.setImageResource(R.drawable.q2_off);
				devTypeImgRes = R.drawable.q2_off;
			} else if (dt.equals("j1")) {
				deviceType = "q1";
				devTypeImg.setImageResource(R.drawable.q1_off);
				devTypeImgRes = R.drawable.q1_off;
			} else if (dt.equals("j2")) {
				deviceType = "q2";
				devTypeImg.setImageResource(R.drawable.q2_off);
				devTypeImgRes = R.drawable.q2_off;
			} else if (dt.equals("z1")) {
			    deviceType = "z1";
			    devTypeImg.setImageResource(R.drawable.device_z1);
			    devTypeImgRes = R.drawable.device_z1;
			} else if (dt.equals("z2")) {
			    deviceType = "z2";
			    devTypeImg.setImageResource(R.drawable.device_z1);
			    devTypeImgRes = R.drawable.device_z1;
			} else if (dt.equals("y1")) {
			    deviceType = "y1";
			    devTypeImg.setImageResource(R.drawable.y1_off);
			    devTypeImgRes = R.drawable.y1_off;
			} else {
				deviceType = "q1";
				devTypeImg.setImageResource(R.drawable.q1_off);
				devTypeImgRes = R.drawable.q1_off;
			}
			
			// The outer string comparison always holds, so the device picture is visible only for
			// q2 devices.
			if ("VENDOR".equals("VENDOR")) {
				if (deviceType.equals("q2")) {
					devTypeImg.setVisibility(View.VISIBLE);
				} else {
					devTypeImg.setVisibility(View.INVISIBLE);
				}
			}
		
		devNameTv = (TextView) findViewById(R.id.tvDevName);
		ledTv = (TextView) findViewById(R.id.tvLed);
		voiceTv = (TextView) findViewById(R.id.tvVoice);
		alarmTv = (TextView) findViewById(R.id.tvAlarm);
		devLockTv = (TextView) findViewById(R.id.tvDevLockStatus);
		offlineTv = (TextView) findViewById(R.id.tvOffline);
		
		videoStatusTv = (TextView) findViewById(R.id.videoStatus);
		
		flipStatTv = (TextView) findViewById(R.id.flipstat_status_tv);
		// flipStat "0" shows the up text and any other value shows down. The flip dialog uses the
		// same rule to pick which option gets focus.
		if (flipStat.equals("0")) {
			flipStatTv.setText(R.string.dev_info_flipstat_up);
		
		} else {
			flipStatTv.setText(R.string.dev_info_flipstat_down);
		}
		
		deleteBtn = (Button) findViewById(R.id.dev_info_delete_btn);
		// The delete button is handled by LoginClickListener, not by this activity's onClick.
		deleteBtn.setOnClickListener(new LoginClickListener(this));
		
		devNameTv.setText(name);
		// With storeStatus "0" the video row shows the closed text. Otherwise definition "1", "2"
		// or "3" picks smooth, SD or HD, and any other value leaves the row empty.
		// onActivityResult repeats this rule when storeStatus comes back.
		if (videoStatusTv != null && !videoStatusTv.equals("")) {
		    String msg = "";
		    if (storeStatus.equals("0")) {
		        msg = getString(R.string.dev_info_lock_status_close);
		    } else {
		        if (definition.equals("1")) msg = getString(R.string.smooth_mode);
                if (definition.equals("2")) msg = getString(R.string.sd_mode);
                if (definition.equals("3")) msg = getString(R.string.hd_mode);
		    }
		    videoStatusTv.setText(msg);
		}
		
		
		// Only "0" means off; any other non-empty value turns the switch on. A null or empty
		// status leaves ledOn false and keeps the layout's own background.
		if(ledStatus!=null && !ledStatus.equals("")){
			if (ledStatus.equals("0")) {
				ledOn = false;
				ledTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
			}else{
				ledOn = true;
				ledTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
			}
		}
		
		if(soundLeadStatus!=null && !soundLeadStatus.equals("")){
			if (soundLeadStatus.equals("0")) {
				voiceOn = false;
				voiceTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
			}else{
				voiceOn = true;
				voiceTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
			}
		}
		
		// refreshAlarmText runs first and writes the time range or all-day text. The block below
		// only sets alarmOn, and rewrites the closed text when the status is "0".
		refreshAlarmText();
		
		if(alarmStatus!=null && !alarmStatus.equals("")){
			if (alarmStatus.equals("0")) {
				alarmOn = false;
				alarmTv.setText(R.string.dev_info_lock_status_close);
			}else{
				alarmOn = true;
				
			}
		}
		
		// Offline mode "0" shows the networking text, and any other non-empty value shows the
		// network-break text.
		if (offlineModeStatus != null && !offlineModeStatus.equals("")){
			if (offlineModeStatus.equals("0")) {
				offlineTv.setText(R.string.work_mode_networking);
				
			} else {
				offlineTv.setText(R.string.work_mode_netbreak);
			}
		}

		devNameView = findViewById(R.id.devName);

		devStatusLayout = (LinearLayout) findViewById(R.id.devStatus);

		ledLayout = (LinearLayout) findViewById(R.id.led);
		voiceLayout = (LinearLayout) findViewById(R.id.voice);
		alarmLayout = (LinearLayout) findViewById(R.id.alarm);
		devLockLayout = (LinearLayout) findViewById(R.id.devLock);
		offlineModeView = findViewById(R.id.devOfflineMode);
		userManageLayout = (LinearLayout) findViewById(R.id.userManage);
		
		changeWifiView = findViewById(R.id.changeWifiLL);
		
		flipStatLayout = findViewById(R.id.flipstat_LL);
		
		// The LED row is shown only when showLED is exactly "1".
		if (this.showLed != null && showLed.equals("1")) {
		    ledLayout.setVisibility(View.VISIBLE);
		} else {
		    ledLayout.setVisibility(View.GONE);
		}
		
		
		videoLayout = (LinearLayout) findViewById(R.id.videoLL);
		updateDevView = findViewById(R.id.updateDev_ll);
		
		
		
		// The flip row and its separator are hidden when showFlipStat is null, empty or "0".
		if (showFlipStat == null || showFlipStat.equals("") || showFlipStat.equals("0")) {
			flipStatLayout.setVisibility(View.GONE);
			findViewById(R.id.flipstat_line_view).setVisibility(View.GONE);
		}
		
		//检查是否需要显示实时更新
		if (showRealTimeUpdate == null || showRealTimeUpdate.equals("0")) {
			findViewById(R.id.updateDev_ll_ll).setVisibility(View.GONE);
		}
		
		// init "0" hides the LED, alarm, lock, offline, user, voice and update rows along with
		// their separators. This comes after the showLED check, so the LED row stays hidden even
		// when showLED is "1".
		if(init.equals("0")){
			findViewById(R.id.led_LL).setVisibility(View.GONE);
			findViewById(R.id.line_gone_0).setVisibility(View.GONE);
			findViewById(R.id.line_gone_2).setVisibility(View.GONE);
			findViewById(R.id.init_ll).setVisibility(View.GONE);
			alarmLayout.setVisibility(View.GONE);
			devLockLayout.setVisibility(View.GONE);
			offlineModeView.setVisibility(View.GONE);
			userManageLayout.setVisibility(View.GONE);
			ledLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			findViewById(R.id.updateDev_ll_ll).setVisibility(View.GONE);
		}
		
		
		// The null check is made on showLocalStore, and the row is hidden only when
		// showOfflineMode equals "0".
		if (showLocalStore != null && showOfflineMode.equals("0")){
			offlineModeView.setVisibility(View.GONE);
		}
		
		if (showLocalStore != null && showLocalStore.equals("0")) {
		    videoLayout.setVisibility(View.GONE);
		}
		
		// showAlarm "0" hides the alarm row together with its separator.
		if(showAlarm.equals("0")){
			findViewById(R.id.line_gone_0).setVisibility(View.GONE);
			alarmLayout.setVisibility(View.GONE);
		}
		
		// Every row sends its taps to this activity's onClick, which tells them apart by view id
		// or by the stored view reference.
		devNameView.setOnClickListener(this);

		devStatusLayout.setOnClickListener(this);
		
		ledLayout.setOnClickListener(this);
		voiceLayout.setOnClickListener(this);
		alarmLayout.setOnClickListener(this);
		ledTv.setOnClickListener(this);
		offlineModeView.setOnClickListener(this);
		voiceTv.setOnClickListener(this);
		alarmTv.setOnClickListener(this);
		devLockLayout.setOnClickListener(this);
		userManageLayout.setOnClickListener(this);
		changeWifiView.setOnClickListener(this);
		
		videoLayout.setOnClickListener(this);
		flipStatLayout.setOnClickListener(this);
		updateDevView.setOnClickListener(this);
			audioOpen = VersionUtils.checkVersion("1.1", ver);
		
		// "-1", "0" and "1" show the none, closed and open texts, and any other non-empty value
		// leaves the text as it is. A null or empty lock hides the whole lock row.
		if(lock!=null && !lock.equals("")){
			if (lock.equals("-1")) {
				devLockTv.setText(R.string.dev_info_lock_status_none);
			}else if (lock.equals("0")) {
				devLockTv.setText(R.string.dev_info_lock_status_close);
				
			}else if (lock.equals("1")) {
				devLockTv.setText(R.string.dev_info_lock_status_open);
			}
			
		}else{
			devLockLayout.setVisibility(View.GONE);
		}
		
		
		
		// The dialogs are built last because bindFlipStatDialog reads devTypeImgRes and
		// deviceType, which are set above.
		initEditDialog();
		initFlipStatDialog();
		
		
		
	}
	
	/**
	 * Lets the helper classes of this screen delete a local snapshot.
	 */
	static boolean accessDeleteCapturedImage(DeviceInfoActivity_2 activity, String key) {
		return activity.deleteCapturedImage(key);
	}
	
	/**
	 * 删除本地截图
	 * @param key
	 * @return
	 */
	private boolean deleteCapturedImage(final String key) {
		// The file name is imagePath plus key plus ".jpg", e.g. key "abc" gives imagePath
		// followed by "abc.jpg". true only means a regular file was found there; the result of
		// delete() is not checked.
		boolean ret = false;
		final String filePath = new StringBuilder().append(AppConfig.imagePath).append(key).append(".jpg").toString();
		File file = new File(filePath);
		if (file.isFile() && file.exists()) {
			file.delete();
			ret = true;
		}
		return ret;
	}
	/**
	 * Parses the alarm hours and writes the alarm row's text. Only a non-empty status other than
	 * "0" shows a range. For example, start "8" and end "20" give "08:00~20:00", and equal start
	 * and end strings give the all-day text. A failed parse keeps the previous hour, which starts
	 * at 0. The equality check compares the raw strings, so "8" and "08" count as different.
	 */
	private void refreshAlarmText(){
		try {
			if(alarmStartTime!=null && !alarmStartTime.equals(""))
				alarmStartHour = Integer.parseInt(alarmStartTime);
			if(alarmEndTime!=null && !alarmEndTime.equals(""))
				alarmEndHour = Integer.parseInt(alarmEndTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	
		// Hours below 10 get a leading zero, so 7 becomes "07". The hours are not range-checked.
		String hh1 = alarmStartHour<10?("0"+alarmStartHour):alarmStartHour+"";
		String hh2 = alarmEndHour<10?("0"+alarmEndHour):alarmEndHour+"";
		
		if (alarmStatus!=null && !alarmStatus.equals("")) { 
			if (alarmStatus.equals("0")) {
				alarmTv.setText(R.string.dev_info_lock_status_close);
			}else{
				if(alarmStartTime.equals(alarmEndTime)){
					alarmTv.setText(R.string.alarm_all_day);
				}else{
					alarmTv.setText(hh1+":00"+"~"+hh2+":00");
				}
				
			}
			
		}
	}
	
	/**
	 * 显示带图片的提示框
	 * 
	 * @param text
	 * @param imgRes
	 * @param millsTimeout
	 */
	final void showAlert(final String text, final int imgRes, final long millsTimeout) {
		// Removing the pending message 19 first stops an earlier timeout from hiding this new
		// alert too soon.
		uiHandler.removeMessages(19);

		alertProgress.setVisibility(View.GONE);
		alertImg.setVisibility(View.VISIBLE);

		alertTv.setText(text);
		alertImg.setImageResource(imgRes);
		alertLayout.setVisibility(View.VISIBLE);

		// A timeout of -1 posts no message, so the alert stays up until something else hides it.
		if (millsTimeout != -1) {
			uiHandler.sendEmptyMessageDelayed(19, millsTimeout);
		}
	}

	/**
	 * 显示带进度条的提示框
	 * 
	 * @param text
	 * @param imgRes
	 * @param millsTimeout
	 * @param showType
	 */
	final void showAlertWithProgress(final String text, final int imgRes, final long millsTimeout, int showType) {

		uiHandler.removeMessages(19);
		alertTv.setText(text);
		// Only showType 0 swaps the image for the progress bar. With any other type, the image and
		// bar keep the visibility they already had.
		if (showType == 0) {
			alertImg.setVisibility(View.GONE);
			alertProgress.setVisibility(View.VISIBLE);
		}

		alertLayout.setVisibility(View.VISIBLE);

		if (millsTimeout != -1) {
			uiHandler.sendEmptyMessageDelayed(19, millsTimeout);
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Every child screen is started with request code 0, so only the result code is checked.
		// Any RESULT_OK result is merged, and its extras are read only when they are non-null.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();

			String CloseOffline = "";
			String newLockPsd = "";
			if (bundle != null) {
				// Each field is replaced only when its key is present. A screen that returns just
				// the name therefore leaves the other fields unchanged.
				if (bundle.getString("name") != null)
					name = bundle.getString("name");
				if (bundle.getString("remark") != null)
					remark = bundle.getString("remark");
				if (bundle.getString("lock") != null)
					lock = bundle.getString("lock");
				if (bundle.getString("lockPsd") != null)
					newLockPsd = bundle.getString("lockPsd");
				if (bundle.getString("offlineModelStatus") != null)
					offlineModeStatus = bundle.getString("offlineModelStatus");
				if (bundle.getString("offlineModelStatus") != null)
					definition = bundle.getString("definition");
				if (bundle.getString("CloseOffline") != null)
					CloseOffline = bundle.getString("CloseOffline");
				
				if (bundle.getString("definition") != null)
					definition = bundle.getString("definition");
				if (bundle.getString("dynamicStore") != null)
					dynamicStore = bundle.getString("dynamicStore");
				// The video row text is recomputed only when storeStatus comes back, using the
				// definition already merged above.
				if (bundle.getString("storeStatus") != null) {
					this.storeStatus = bundle.getString("storeStatus");
					if (videoStatusTv != null && !videoStatusTv.equals("")) {
				        String msg = "";
				        if (storeStatus.equals("0")) {
				            msg = getString(R.string.dev_info_lock_status_close);
				        } else {
				            if (definition.equals("1")) msg = getString(R.string.smooth_mode);
		                    if (definition.equals("2")) msg = getString(R.string.sd_mode);
		                    if (definition.equals("3")) msg = getString(R.string.hd_mode);
				        }
				        videoStatusTv.setText(msg);
					}
				}
			}

			if (name != null && !name.equals(""))
				devNameTv.setText(name);

			if (lock != null && !lock.equals("")) {
				if (lock.equals("-1")) {
					devLockTv.setText(R.string.dev_info_lock_status_none);
				} else if (lock.equals("0")) {
					devLockTv.setText(R.string.dev_info_lock_status_close);

				} else if (lock.equals("1")) {
					devLockTv.setText(R.string.dev_info_lock_status_open);
				}

			}

			// An empty or missing lockPsd in the result keeps the old password.
			if (newLockPsd != null && !newLockPsd.equals(""))
				lockPsd = newLockPsd;

			// The alarm fields are replaced together, and only when both alarmStatus and
			// alarmStartTime are present. refreshAlarmText then redraws the row.
			if (bundle != null && bundle.getString("alarmStatus") != null && bundle.getString("alarmStartTime") != null) {
				alarmStartTime = bundle.getString("alarmStartTime");
				alarmEndTime = bundle.getString("alarmEndTime");
				alarmStatus = bundle.getString("alarmStatus");
				alarmSoundStatus = bundle.getString("alarmSoundStatus");
				this.alarmGrade = bundle.getString("alarmGrade");
				refreshAlarmText();
			}
			
			if (offlineModeStatus != null && !offlineModeStatus.equals("")){
				if (offlineModeStatus.equals("0")) {
					offlineTv.setText(R.string.work_mode_networking);
					
				} else {
					offlineTv.setText(R.string.work_mode_netbreak);
				}
			}
			
			// The "CloseOffline" marker closes this screen right away. onBackPressed sees
			// closeOfflineFlag and adds the same marker to this screen's result.
			if (CloseOffline.equals("CloseOffline")) {
				closeOfflineFlag = true;
				onBackPressed();
			}

		}

	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, each matched by view id or by reference to a stored view.
		if (v == updateDevView) {
			startUpdateThread();
		}
		// The edit screen gets the device fields with flag "name", and any changes come back
		// through onActivityResult.
		if(v.getId() == R.id.devName){
			Intent intent=new Intent();
			intent.setClass(appContext, EditDevInfoActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("flag", "name");
			bundle.putString("remark", remark);
			bundle.putString("name", name);
			bundle.putString("sid", sid);
			
			bundle.putString("innerIP", innerIp);
			bundle.putString("mac", mac);
			bundle.putString("lock", lock);
			bundle.putString("lockPsd", lockPsd);
			bundle.putString("init", init);
			bundle.putString("ver", ver);
			bundle.putString("sdcardStatus",sdcardStatus);
			bundle.putString("sdcardAvailable", sdcardAvailable);
			bundle.putString("sdcardTotal", sdcardTotal);
			bundle.putString("wifiName", wifiName);
			bundle.putString("showWIFIName", showWifiName);
			bundle.putInt("itemIndex", itemIndex);
			
			intent.putExtras(bundle);
			startActivityForResult(intent,0);
		}
		
		if (v.getId() == R.id.devStatus) {
			Intent intent=new Intent();
			intent.setClass(appContext, DeviceStatusInfoActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("ver", ver);
			bundle.putString("sdcardStatus",sdcardStatus);
			bundle.putString("sdcardAvailable", sdcardAvailable);
			bundle.putString("sdcardTotal", sdcardTotal);
			
			intent.putExtras(bundle);
			startActivity(intent);
		}
		
		if (v.getId() == R.id.remark) {
			Intent intent=new Intent();
			intent.setClass(appContext, EditDevInfoActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("remark", remark);
			bundle.putString("name", name);
			bundle.putString("sid", sid);
			bundle.putString("lock", lock);
			bundle.putString("lockPsd", lockPsd);
			
			intent.putExtras(bundle);
			startActivityForResult(intent,0);
			
		}
		
		// A tap on the led row is ignored while commandBusy is true, but a tap on tvLed is not.
		if ((!commandBusy && v.getId() == R.id.led) || v.getId() == R.id.tvLed) {
			
			// When the device is offline, a 2-second error alert is shown and no command or state
			// change happens.
			if (status.equals(normalOfflineText)) {
				showAlert(devOfflineText, R.drawable.error, 2000);
				return;
			}
			// ledOn and the switch drawing change before the command runs. accessToggleSwitchState
			// with type 1 can flip them back.
			if (!ledOn) {
				ledCommand = "on";
				ledOn = true;
				ledTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
				showLoadingDialog("");
			} else {
				ledCommand = "off";
				ledOn = false;
				ledTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
				showLoadingDialog("");
			}
			// pendingCommand 1 marks the LED, the same as toggleSwitchState's type 1. The voice
			// branch uses 3.
			pendingCommand = 1;
			commandBusy = true;
			new Thread(ledRunnable).start();
		}
		
		if (v.getId() == R.id.devOfflineMode) {
			// showOfflineMode "0" shows the not-open alert for 1.5 seconds instead of opening the
			// work mode screen.
			if (showOfflineMode.equals("0")) {
				showAlert(getResources().getString(R.string.media_live_action_no_open), R.drawable.error, 1500);
				return;
			} 
			Intent intent=new Intent();
			intent.setClass(appContext, WorkModeActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("sid", sid);
			bundle.putString("type",deviceType);
			bundle.putString("definition", definition);
			bundle.putString("status", offlineModeStatus);
			intent.putExtras(bundle);
			startActivityForResult(intent,0);
			
			
		}
		
		if ((!commandBusy && v.getId() == R.id.voice) || v.getId() == R.id.tvVoice) {
			if (status.equals(normalOfflineText)) {
				showAlert(devOfflineText, R.drawable.error , 2000);
				return;
			}
			
			// When audioOpen is true, voice toggling is refused with an alert, even though the
			// device is online.
			if (audioOpen) {
				showAlert(getResources().getString(R.string.media_live_action_no_open),R.drawable.error, 2000);
				return;
			}
			
			if (!voiceOn) {
				voiceCommand = "on";
				voiceOn = true;
				voiceTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
				showLoadingDialog("");
			} else {
				voiceCommand = "off";
				voiceOn = false;
				voiceTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
				showLoadingDialog("");
			}
			pendingCommand = 3;
			commandBusy = true;
			new Thread(voiceRunnable).start();
			
		}
		
		// The alarm screen gets the current alarm values and sid. Its result is applied in
		// onActivityResult, which needs both alarmStatus and alarmStartTime.
		if ((!commandBusy && v.getId() == R.id.alarm) || v.getId() == R.id.tvAlarm) {
			
			Intent intent=new Intent();
			intent.setClass(appContext, AlarmSetActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("alarmStatus", alarmStatus);
			bundle.putString("alarmSoundStatus", alarmSoundStatus);
			bundle.putString("alarmStartTime", alarmStartTime);
			bundle.putString("alarmEndTime", alarmEndTime);
			bundle.putString("status", status);
			bundle.putString("alarmGrade", alarmGrade);
			bundle.putString("showAlarmGrade", showAlarmGrade);
			bundle.putString("sid",sid);
			intent.putExtras(bundle);
			startActivityForResult(intent,0);
		}
		
		if(v.getId()==R.id.devLock){
			Intent intent=new Intent();
			intent.setClass(appContext, LockSetupActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("remark", remark);
			bundle.putString("name", name);
			bundle.putString("sid", sid);
			bundle.putString("lock", lock);
			bundle.putInt("itemIndex", itemIndex);
			bundle.putString("lockPsd", lockPsd);
			intent.putExtras(bundle);
			startActivityForResult(intent,0);
		}
		
		if(v.getId()==R.id.userManage){
			
			// The password dialog asks for the login password of the current user ID. Setting
			// passAction to 0 makes a correct entry start passRunnable.
			String userId = UserInfoBean.getInstance().getUserID();
			passTitleTv.setText(getString(R.string.dev_info_input_login_pass, userId));
			passEdt.setText("");
			passEdt.setHint(R.string.dev_info_input_login_pass_tip);
			if(passDialog != null){
				passDialog.show();
				setInputPanelState(passEdt, "open");
			}
			passAction = 0;
			
		}
		
		if (v == changeWifiView) {
			Intent intent = new Intent();
			intent.setClass(appContext, AddDeviceActivity01.class);
			startActivity(intent);

		}
		
		if (v == videoLayout) {
		    Intent intent=new Intent();
            intent.setClass(appContext, VideoSetActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("sid",sid);
            bundle.putString("storeStatus", storeStatus);
            bundle.putString("quality",definition); 
            bundle.putString("dynamicStore", dynamicStore);
            bundle.putString("showDynamicStore", this.showDynamicStore);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
		}
		
		if (v == passOkBtn) {
			// The trimmed entry is compared with the stored login password. An empty entry shows
			// the tip toast, and a mismatch shows the error toast with the dialog still open. A
			// match closes the dialog and starts the runnable that passAction selects.
			inputPass = passEdt.getText().toString().trim();
			String realPass = UserInfoBean.getInfoBean().getUserPass();

			if (inputPass.equals("")) {
				Toast.makeText(appContext, R.string.dev_info_input_login_pass_tip, Toast.LENGTH_SHORT).show();
			} else if (inputPass.equals(realPass)) {
				if(passDialog != null){
					passDialog.dismiss();
					setInputPanelState(passEdt, "colse");
				}
				
				if (passAction == 0) {
					showLoadingDialog("");
					new Thread(passRunnable).start();
				} else {
					showLoadingDialog("");
					new Thread(flipRunnable).start();
				}
				
			} else if (!inputPass.equals(realPass)) {
				Toast.makeText(appContext, R.string.login_pass_error, Toast.LENGTH_SHORT).show();
			}
			
			
		}
		if (v == cancelBtn && passDialog != null) {
			passDialog.dismiss();
			setInputPanelState(passEdt, "colse");
		}
		// Opens the flip dialog and focuses the option matching the current flipStat: up for "0",
		// down otherwise.
		if (v == flipStatLayout) {
			if (flipStatDialog != null) {
				flipStatDialog.show();
			}
			
			if (flipStat.equals("0")) {
			
				flipUpView.setFocusable(true);
				flipUpView.setFocusableInTouchMode(true);
				flipUpView.requestFocus();
				
			} else {
				flipDownView.setFocusable(true);
				flipDownView.setFocusableInTouchMode(true);
				flipDownView.requestFocus();
			}
		}
		
		// A command is sent only when the focused option differs from flipStat. Up focused with
		// flipStat "1" sends "0", and down focused with "0" sends "1". Picking the current state
		// just closes the dialog.
		if (v == flipOkBtn) {
			if (flipUpView.isFocused() && flipStat.equals("1")) {
				
				startFlipStatThread("0");
				
			} else if (flipDownView.isFocused() && flipStat.equals("0")) {
				
				startFlipStatThread("1");
				
			}
			
			if (flipStatDialog != null) {
				
				flipStatDialog.dismiss();
			}
			
			
		}
		
		
	}
	
    /**
     * Builds the flip dialog at full width, anchored at the bottom of the screen. Taps on the flip
     * row show it, and its OK button dismisses it.
     */
    private void initFlipStatDialog() {
        flipStatDialog = new CustomDialog(appContext, R.style.MyDialog, R.layout.dialog_flipstat);
        Window w = flipStatDialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        w.setWindowAnimations(R.style.animation);
        bindFlipStatDialog(w);
        
    }
    
    private void bindFlipStatDialog(Window w) {
        flipUpView = w.findViewById(R.id.flipstat_up_view);
        flipDownView = w.findViewById(R.id.flipstat_down_view);
        flipOkBtn = (Button)w.findViewById(R.id.ok_btn);
        flipDownImg = (ImageView) w.findViewById(R.id.flipstat_donw_img);
        flipUpImg = (ImageView) w.findViewById(R.id.flipstat_up_img);
        
       // Both pictures use the device drawable, and the down picture is turned 180 degrees to show
       // the other orientation.
       flipUpImg.setImageResource(devTypeImgRes);
        
        flipDownImg.setImageResource(devTypeImgRes);
        flipDownImg.setRotation(180.0f);
        
        // As in onCreate, the outer check always holds, so only q2 devices show the two pictures.
        if ("VENDOR".equals("VENDOR")) {
			if (deviceType.equals("q2")) {
				this.flipUpImg.setVisibility(View.VISIBLE);
				this.flipDownImg.setVisibility(View.VISIBLE);
			} else {
				this.flipUpImg.setVisibility(View.INVISIBLE);
				this.flipDownImg.setVisibility(View.INVISIBLE);
			}
		}
        
        // The up and down views take focus when tapped, and the OK branch of onClick reads that
        // focus to pick the new state.
        flipOkBtn.setOnClickListener(this);
        flipUpView.setOnClickListener(this);
        flipDownView.setOnClickListener(this);
        
    }
	/**
	 * Finds the play image in the given window, enables it, and attaches an AudioPlayClickListener
	 * built with this activity.
	 */
	private void bindPlayButton(Window w) {
		playImg = (ImageView) w.findViewById(R.id.play);
		playImg.setEnabled(true);

		playImg.setOnClickListener(new AudioPlayClickListener(this));
	}
	
	/**
	 * Clearing first makes flagBits equal to bits rather than ORed with its old value. For
	 * example, 0x05 leaves 0x05 whatever was set before.
	 */
	private void setFlagBit(char bits) {
		flagBits = 0x00;
		flagBits = (char) (flagBits | bits);
	}
	

	/**
	 * 启动更新子线程
	 */
	private void startUpdateThread() {
		// The loading dialog is shown before start(), so it is already up when DeviceUpdateTask
		// begins on the new thread.
		updateThread = new Thread(new DeviceUpdateTask(this));
		showLoadingDialog("");
		updateThread.start();

	}
	
	/**
	 * degree is the target flipStat, "0" or "1", as chosen by the OK branch of onClick.
	 */
	private void startFlipStatThread(String degree) {
		flipThread = new Thread(new FlipTask(this, degree));
		showLoadingDialog("");
		flipThread.start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// showLoadingDialog replaces loadingDialogCompat on every call, so only the most recent
		// loading dialog is dismissed here.
		if (loadingDialogCompat != null) {
			loadingDialogCompat.dismiss();
		}
		
		// Restores the music volume saved in onCreate. The flag removes any sound or vibration
		// that would accompany the change.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

	}
	
	/**
	 * Lets the helper classes of this screen flip a switch back.
	 */
	static void accessToggleSwitchState(DeviceInfoActivity_2 activity, int swichType) {
		activity.toggleSwitchState(swichType);
	}
	
	/**
	 * Type 1 flips the LED switch, 3 the voice switch and 4 the alarm switch; 1 and 3 are the
	 * values pendingCommand uses. Type 2 and any other value change nothing.
	 */
	private void toggleSwitchState(int swichType) {
		if (swichType == 1) {
			this.ledOn = !ledOn;
			if (ledOn) {
				ledTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
			} else {
				ledTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
			}
		} else if (swichType == 2) {
		} else if (swichType == 3) {
			this.voiceOn = !voiceOn;
			if (voiceOn) {
				voiceTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
			} else {
				voiceTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
			}
		} else if (swichType == 4) {
			this.alarmOn = !alarmOn;
			if (alarmOn) {
				alarmTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_on));
			} else {
				alarmTv.setBackgroundDrawable(appContext.getResources().getDrawable(R.drawable.ic_switch_off));
			}
		}
	}
	
	/**
	 * Lets the helper classes of this screen show the loading dialog.
	 */
	static void accessShowLoadingDialog(DeviceInfoActivity_2 activity, String text) {
		activity.showLoadingDialog(text);
	}
	
	private void showLoadingDialog(String text) {
		// Creates a new dialog on every call. It can be cancelled with back but not by touching
		// outside it.
		loadingDialogCompat = new LoadingDialog(appContext);
		loadingDialogCompat.show();
		loadingDialogCompat.setProgressType(0);
		loadingDialogCompat.setMessage(text);
		loadingDialogCompat.setCanceledOnTouchOutside(false);
		loadingDialogCompat.setCancelable(true);
	}

	@Override
	public void onBackPressed() {
		// The name is taken from the displayed text, which onActivityResult updates only with a
		// non-empty name.
		String name = devNameTv.getText().toString();

		boolean ledOnFlag = ledOn;
		boolean voiceOnFlag = voiceOn;

		// The switch booleans are returned as strings, so ledOn true is sent as "1" and false as
		// "0".
		String ledStatusValue = ledOnFlag ? "1" : "0";
		String soundLeadStatusValue = voiceOnFlag ? "1" : "0";
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("ledStatus", ledStatusValue);
		bundle.putString("soundLeadStatus", soundLeadStatusValue);
		bundle.putString("alarmStatus", this.alarmStatus);
		bundle.putString("alarmSoundStatus", this.alarmSoundStatus);
		bundle.putString("alarmStartTime", this.alarmStartTime);
		bundle.putString("alarmEndTime", this.alarmEndTime);
		
		bundle.putString("remark", this.remark);
		bundle.putInt("item", itemIndex);
		bundle.putString("lock", lock);
		bundle.putString("lockPsd", lockPsd);
		bundle.putString("offlineModelStatus", offlineModeStatus);
		bundle.putString("definition", this.definition);
		bundle.putString("storeStatus", storeStatus);
		bundle.putString("flipStat", flipStat);
		bundle.putString("alarmGrade", this.alarmGrade);
		bundle.putString("dynamicStore", this.dynamicStore);
		
		
		
		// Passes the close marker up to the caller only when a child screen returned it.
		if (closeOfflineFlag) 
			bundle.putString("CloseOffline", "CloseOffline");
		// The values go into the launching intent's extras, so any key not set here keeps the
		// value the caller originally sent.
		setResult(RESULT_OK, getIntent().putExtras(bundle));
		finish();
	}
	
	private void initEditDialog() {
		// Builds the password dialog at full width, anchored at the bottom of the screen. The
		// user-management row opens it, and its OK and cancel buttons go to onClick.
		passDialog = new CustomDialog(appContext, R.style.MyDialog,R.layout.dialog_edittext_button);
		Window w = passDialog.getWindow();
		w.setGravity(Gravity.BOTTOM);
		w.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		w.setWindowAnimations(R.style.animation);
		bindEditDialog(w);

	}
	private void bindEditDialog(Window w) {
		passTitleTv = (TextView) w.findViewById(R.id.dialog_title_tv);
		passEdt = (EditText) w.findViewById(R.id.name_edt);
		passEdt.setInputType(129);
		
		cancelBtn = (Button) w.findViewById(R.id.cancle_btn);
		passOkBtn = (Button) w.findViewById(R.id.ok_btn);
		cancelBtn.setOnClickListener(this);
		passOkBtn.setOnClickListener(this);

	}
	public void setInputPanelState(EditText editText, String panelAction) {
		// KeyboardToggleTask runs on a new Timer thread 300 ms later, with the action string
		// passed through unchanged.
		new Timer().schedule(new KeyboardToggleTask(this, editText, panelAction), 300L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Each pause restores the music volume saved at creation, the same as onDestroy does.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// When AppConfig.exitFlag is set, this screen closes as soon as it comes back to the
		// foreground.
		if (AppConfig.exitFlag) {
			finish();
		}
	}
}
