/*
 * Shows a camera device's details (name, remark, LAN IP, MAC, Wi-Fi name, firmware version and SD
 * card usage) from the launching intent's extras, and lets the user open an edit page for the name
 * or the remark. Both pages sit in one ViewFlipper. showNextPage slides to the edit page and fills
 * it. showPreviousPage slides back, resets editMode to 1 and redraws the about page. Click
 * listeners, the two update runnables and the handler are separate classes that receive this
 * activity. Pressing back on the about page returns name, sid and remark to the caller.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.network.crypto.BizCipher;
import com.solrinor.util.AppConfig;

public class EditDevInfoActivity extends Activity implements View.OnClickListener {
	
	LoadingDialog loadingDialog;
	/**
	 * This field hides the Activity constant of the same name, so setResult in onBackPressed sends
	 * -1.
	 */
	private final int RESULT_CANCELED = -1;
	private final int RESULT_ERROR = -2;

	String sid;
	String deviceId;
	String name;
	String remark;
	private String flag;
	private String lock;
	private String lockPsd;
	private String version;
	String mac;
	private String innerIP;
	String deviceType;
	/**
	 * Defaults to "1" but is overwritten by the "init" extra whenever the intent has extras; "0"
	 * hides the arrows on the name and remark rows.
	 */
	String initFlag = "1";
	
	/**
	 * initEditView edits the name when this is 2 and the remark for any other value; onBackPressed
	 * finishes the activity only while it is 1.
	 */
	int editMode = 1;	//1:查看，2: 编辑
	int storageMode;
	int progressValue;
	//SD卡容量
	private String sdcardStatus;
	private String sdcardAvailable;
	private String sdcardTotal;	
	private float sdTotalGb = 0;
	private float sdAvailableGb = 0;
	/**
	 * 1024^3 = 1073741824 still fits in an int; formatGb divides the SD figures by it, so the
	 * sdcard extras are read as byte counts even though the fields holding them are named in GB.
	 */
	private final int bytesPerGb = 1024 * 1024 * 1024;
	private final int bytesPerMb = 1024 * 1024;
	private final int bytesPerKb = 1024;
	//SD卡已用容量
	int sdUsedPercent = 0;
	//WiFi 名称
	private String wifiName;
	private String showWifiName;

	private View aboutView;
	private View editView;
	
	private ViewFlipper flipper;
	Context context;
	private TextView titleTextView;
	private View backView;
	private Button nextButton;
	
	private TextView devVersionTextView;
	private TextView sidTextView;
	private TextView devNameTextView;
	private TextView ipTextView;
	private TextView remarkTextView;
	private TextView wifiNameTextView;
	private TextView sdStatusTextView;
	private Button copyMacButton;
	private View devNameLayout;
	private View remarkLayout;
	private View macLayout;
	private View wifiNameLayout;	
	private ImageView nameMoreImage;
	private ImageView remarkMoreImage;
	ProgressBar sdProgressBar;
	int itemIndex;
	
	EditText editText;
	
	static final String TAG = EditDevInfoActivity.class.getSimpleName();
	private final int STATE_IDLE = 0;
	private final int STATE_RUNNING = 1;
	private final int STATE_DONE = 2;
	private final int STATE_FAILED = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaced at the end of onCreate when the flipper becomes the content view.
        setContentView(R.layout.activity_edit_dev_info);
		this.context=EditDevInfoActivity.this;
		Bundle extras = getIntent().getExtras();
		if (extras != null) { 
			sid=extras.getString("sid");
			name =extras.getString("name");
			remark=extras.getString("remark");
			flag=extras.getString("flag");
			lock=extras.getString("lock");
			lockPsd=extras.getString("lockPsd");	
			version = extras.getString("ver");
			innerIP = extras.getString("innerIP");
			mac=extras.getString("mac");
			lock=extras.getString("lock");
			lockPsd=extras.getString("lockPsd");
			initFlag = extras.getString("init");
			wifiName = extras.getString("wifiName");
			showWifiName = extras.getString("showWIFIName");
			itemIndex = extras.getInt("itemIndex");
		}
		aboutView = getLayoutInflater().inflate(R.layout.activity_about_device, null, false);
		// A separate inflation of the same layout, used as the flipper's second page.
		editView = getLayoutInflater().inflate(R.layout.activity_edit_dev_info, null, false);
		flipper = new ViewFlipper(context);		
		/************************************
		 * 设置第一个页面About页面
		 ************************************/
		flipper.addView(aboutView);
		/************************************
		 * 设置第二个页面编辑页面
		 ************************************/
		flipper.addView(editView);
		// The flipper starts on its first child, so the about page is shown first.
		setContentView(flipper); 
		initAboutView();	
	}	
	
	/**
	 * Runs from onCreate and again from showPreviousPage. Each return from the edit page re-finds
	 * the views, re-attaches the listeners, re-reads the SD and version extras and redraws the
	 * rows from the current name and remark fields.
	 */
	private void initAboutView() {
		titleTextView = (TextView)aboutView.findViewById(R.id.Titletext);
		backView = aboutView.findViewById(R.id.back);
		//设置标题
		titleTextView.setText(R.string.dev_about_title);
		
		//初始化控件
		backView.setOnClickListener(new EditDevInfoBackListener(EditDevInfoActivity.this));
		devNameTextView = (TextView)aboutView.findViewById(R.id.tvDevName);
		remarkTextView = (TextView)aboutView.findViewById(R.id.tvRemark);	
		sidTextView = (TextView)aboutView.findViewById(R.id.tvSid);
		ipTextView = (TextView)aboutView.findViewById(R.id.tvIP);		
		wifiNameTextView = (TextView)aboutView.findViewById(R.id.wifi_name_tv);
		copyMacButton = (Button)aboutView.findViewById(R.id.copyMac_button);
		nameMoreImage = (ImageView)aboutView.findViewById(R.id.nameMoreImg);
		remarkMoreImage = (ImageView)aboutView.findViewById(R.id.remarkMoreImg);		
		devNameLayout = aboutView.findViewById(R.id.devName);
		remarkLayout = aboutView.findViewById(R.id.remark);
		macLayout = aboutView.findViewById(R.id.macLL);
		wifiNameLayout = aboutView.findViewById(R.id.wifi_name_LL);
		
		
		//设置
		devNameTextView.setText(name);
		remarkTextView.setText(remark);
		if (initFlag.equals("0")) {
			nameMoreImage.setVisibility(View.GONE);
			remarkMoreImage.setVisibility(View.GONE);
		} 
		ipTextView.setText(innerIP);	
		//WIFI名称
		if (wifiName != null) {
			wifiNameTextView.setText(wifiName);
		}
		if (showWifiName == null || showWifiName.equals("") || showWifiName.equals("0")) {
			wifiNameLayout.setVisibility(View.GONE);
			// Activity.findViewById searches the whole flipper, which holds both inflated pages,
			// so views looked up this way may come from either page.
			findViewById(R.id.wifi_name_line_view).setVisibility(View.GONE);
		}
		// The row with id tvSid displays the MAC address.
		sidTextView.setText(mac);
		copyMacButton.setOnClickListener(new DeviceInfoCopyListener(EditDevInfoActivity.this));
		macLayout.setOnClickListener(new DeviceInfoCopyListener(EditDevInfoActivity.this));		
		devNameLayout.setOnClickListener(new DevNameClickListener(EditDevInfoActivity.this));
		remarkLayout.setOnClickListener(new RemarkClickListener(EditDevInfoActivity.this));		
		devVersionTextView = (TextView)findViewById(R.id.tvDevVer);
		sdStatusTextView = (TextView)findViewById(R.id.tvSDStatus);
		sdProgressBar = (ProgressBar) findViewById(R.id.progress);
		//获取额外信息
		Bundle extras = getIntent().getExtras();
		if (extras != null) { 
			version = extras.getString("ver");	
			sdcardStatus = extras.getString("sdcardStatus");
			sdcardTotal = extras.getString("sdcardTotal");	//SD卡总大小
			sdcardAvailable = extras.getString("sdcardAvailable");	//SD卡可用大小
		}
		//根据设备返回情况，显示设备sd卡状态
		if (sdcardStatus != null && sdcardStatus.equals("1")) {
			if (sdcardTotal != null) {
				sdTotalGb = Float.parseFloat(sdcardTotal);
			}
			if (sdcardAvailable != null) {
				sdAvailableGb = Float.parseFloat(sdcardAvailable);
			}
			Log.i(TAG, "sdTotalFloat->" + sdTotalGb);
			String sdcardAvailableSize = formatGb(sdAvailableGb);
			String sdcardTotalSize = formatGb(sdTotalGb);
			// Truncated to an int: with 8589934592 total and 3221225472 available bytes, 5/8 × 100
			// = 62.5 gives 62. A total and available of 0 gives NaN, which the cast turns into 0.
			sdUsedPercent = (int) ((sdTotalGb - sdAvailableGb) / sdTotalGb * 100);
			sdProgressBar.setVisibility(View.VISIBLE);
			// handler is a field initializer, so it already exists when onCreate runs.
			handler.sendEmptyMessage(4);
			sdStatusTextView.setText(getString(R.string.dev_info_sd_status_size, sdcardAvailableSize, sdcardTotalSize));
		}
		else if (sdcardStatus != null && sdcardStatus.equals("0")){
			sdStatusTextView.setText(R.string.dev_info_sd_status_empty);
			sdProgressBar.setVisibility(View.GONE);
		}
		else {
			sdStatusTextView.setText(R.string.dev_info_sd_status_unknow);
			sdProgressBar.setVisibility(View.GONE);
		}
		//设置固件版本
		devVersionTextView.setText(version);
	}
		
	/**
	 * Picks the name (editMode 2) or the remark (anything else) to prefill, and sets the matching
	 * hint and title.
	 */
	private void initEditView() {
		//编辑页面
		titleTextView = (TextView)editView.findViewById(R.id.about_device_edit_title);
		backView = editView.findViewById(R.id.back);
		nextButton = (Button) editView.findViewById(R.id.about_device_edit_next);
		nextButton.setText(R.string.normal_finish);
		//初始化控件
		backView.setOnClickListener(new EditDevInfoBackListener(EditDevInfoActivity.this));
		nextButton.setOnClickListener(new EditDevInfoSaveListener(EditDevInfoActivity.this));  
		// Found through the activity rather than through editView.
		editText = (EditText) findViewById(R.id.devName_edit);
		//设置
		titleTextView.setText(R.string.edit_devinfo_title_1);
		if (editMode == 2) { 
			editText.setText(name);
			editText.setHint(R.string.edit_devinfo_input_new_name);
			//设备名称长度限制
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			titleTextView.setText(R.string.edit_devinfo_title_1);
		} else {
			editText.setText(remark);
			editText.setHint(R.string.edit_devinfo_input_remark);
			titleTextView.setText(R.string.edit_devinfo_title_2);
		}
		// Puts the cursor after the prefilled text.
		editText.setSelection(editText.getText().toString().length());
	}
	
	final void showPreviousPage() {
		try {
			// getCurrentFocus() returns null when nothing has focus; the resulting exception is
			// caught and printed, so the page still flips back.
			InputMethodManager im = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 页面切换动画
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_down_out));
		flipper.showPrevious();
		// Reset before initAboutView, so a later back press finishes the activity instead of
		// flipping again.
		editMode = 1;
		initAboutView();
	}
	
	/**
	 * Does not touch editMode; the caller must set it first, since initEditView chooses between
	 * name and remark from it.
	 */
	final void showNextPage() { 
		//这里有动画展示
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_up_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_no_out));
		flipper.showNext();
		initEditView();
	}

	@Override
	public void onBackPressed() {
		if (editMode == 1) {
			// The returned values are read back from the text views, so they reflect whatever was
			// last written into them, not the original extras.
			name  = devNameTextView.getText().toString();
			remark = remarkTextView.getText().toString();
			//需要回传修改后的信息
			Bundle bundle = new Bundle();
			bundle.putString("name", name);
			bundle.putString("sid", sid);
			bundle.putString("remark", remark);
			Log.i(TAG, "name->" + name + ",sid->" + sid + ",remark->" + remark);
			//回传数据
			setResult(RESULT_CANCELED, getIntent().putExtras(bundle));
			//返回并回传
			finish();		
		}
		else {
			showPreviousPage();
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Builds a new dialog on each call and keeps it in loadingDialog; back dismisses it, but
	 * touches outside do not.
	 */
	void showLoading(String msg) {//显示提示框
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setType(0);
		loadingDialog.setMessage(msg);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}
	
	final String buildShareUrl(String sid, String Name, String imgUrl, String loginName) {
		// For sid "A1", name "Cam" and loginName "u", this starts as "sid=A1&name=Cam&uid=u".
		String temp = "sid="+sid+"&name="+Name+"&uid="+loginName;
		temp = temp + "&imgUrl="+AppConfig.imageBaseUrl + imgUrl + "&type=public";
		// The whole query string is encrypted with a fixed key, and the ciphertext becomes the
		// value of the data parameter.
		BizCipher cipher = new BizCipher();
		return "http://wx.videoshare.example/wx/testVideo.do?data="+cipher.encrypt(temp, "CIPHER_KEY_PLACEHOLDER");
	}
	
	/**
	 * Both runnables and the handler are created as field initializers during construction, each
	 * holding this activity.
	 */
	Runnable checkTask = new DevNameUpdateRunnable(EditDevInfoActivity.this);
	Runnable saveTask = new DevRemarkUpdateRunnable(EditDevInfoActivity.this);
	
	Handler handler = new EditDevInfoHandler(this);

	/**
	 * Divides a byte count by 2^30 and rounds to two decimals: 1610612736 gives 1.5,
	 * Math.round(150.0f) is 150, and 150 / 100.0 is 1.5, so the result is "1.5GB".
	 */
	private String formatGb(float formatAvailableGb) {
		float availableGb = formatAvailableGb / (float)bytesPerGb;
		double roundedGb = Math.round(availableGb * 100) / 100.0;
		String availabuleGbStr = roundedGb + "GB";
		return availabuleGbStr;
	}
}
