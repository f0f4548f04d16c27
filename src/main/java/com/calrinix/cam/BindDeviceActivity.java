/*
 * Runs the second step of binding a device: it shows the image and Wi‑Fi tip for the chosen device
 * type, starts a countdown through a Handler, and saves the current Wi‑Fi name and password,
 * encrypted, in shared preferences. onCreate reads "bindMode" and "type" from the intent extras,
 * copies network and user details from the UserInfoBean singleton, builds the exit dialog, posts
 * the first countdown message and stores the Wi‑Fi history. Back navigation never leaves directly;
 * it only opens the exit dialog. onDestroy drops pending handler messages and interrupts the wait
 * threads before the activity is torn down.
 */
package com.calrinix.cam;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.media.MediaPlayer;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.ActivityStack;
import com.solrinor.util.AppConfig;
import com.solrinor.util.DisplayUtil;
import com.solrinor.util.CryptoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared singleton; the network and user fields below are copied from it once in onCreate and
	 * are not refreshed afterwards.
	 */
	private UserInfoBean userInfoBean = UserInfoBean.getInstance();

	private static final String logTag = BindDeviceActivity.class
			.getSimpleName();
	private String netName;
	private String netPassword;
	private String userId;
	private String provingNumber;
	private String nickName;
	private ServerInfoBean serverInfo;

	Context context;

	// 声明控件
	private ImageView deviceImage;
	private TextView tipText;
	// 标题栏
	private View backView;
	private TextView titleText;
	private Button nextButton;
	// Dialog
	private TextView dialogTitleText;
	private TextView dialogInfoText;
	private Button continueButton;
	private Button exitButton;
	TextView countdownText;
	CustomDialog exitDialog;
	private MediaPlayer mediaPlayer;

	private String deviceType;

	private Thread voiceWaitThread = null;
	private Thread qrWaitThread = null;
	/**
	 * Defaults to "0" only when the intent has no extras; with extras but no "bindMode" key,
	 * Bundle.getString yields null.
	 */
	private String bindMode = "0";

	//倒计时
	int countdownSeconds = 10;
	/**
	 * Message 20 is the countdown tick posted from onCreate; onDestroy removes it together with
	 * the wait messages.
	 */
	Handler handler = new BindDeviceHandler(this);

	LoadingDialog loadingDialog;
	
	int waitCount = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().addActivity(this);

		// 窗口进入后首先显示
		setContentView(R.layout.activity_bind_device);
		helper.setTranslucentStatus(true);
		helper.setTintResource(R.color.navigation);

		// 取出绑定模式参数
		Bundle data = getIntent().getExtras();
		if (data != null) {
			bindMode = data.getString("bindMode");
			deviceType = data.getString("type");
		}

		context = this;

		// This override has to come before the countdown text is set below, so that text shows 2
		// rather than 10.
		if(AppConfig.getChannel(context).equals("solrinor_Network")){
			countdownSeconds = 2;
		}
		
		// 标题栏
		titleText = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		titleText.setText(R.string.bind_device_two_step);
		nextButton.setText(R.string.normal_finish);
		nextButton.setVisibility(View.GONE);
		
		tipText = (TextView) findViewById(R.id.tip01);
		countdownText = (TextView) findViewById(R.id.countdownTxt);
		deviceImage = (ImageView) findViewById(R.id.deviceImg);
		
		countdownText.setText(getString(R.string.bind_device_count_down, countdownSeconds));
				
		//设置字体
		tipText.setTextSize(DisplayUtil.getScaledTextSize(context, 24));
		countdownText.setTextSize(DisplayUtil.getScaledTextSize(context, 24));
		
		// The gateway type "g1" gets its own connect tip; every other type shares one.
		if(deviceType.equals("g1")){
			tipText.setText(R.string.gateway_connect_wifi);
		}else{
			tipText.setText(R.string.bind_device_connect_wifi);
		}
		
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		netName = userInfoBean.getNetName();
		netPassword = userInfoBean.getNetPassWord();
		userId = userInfoBean.getUserID();
		provingNumber = userInfoBean.getProvingNumber();
		nickName = userInfoBean.getNickName();

		//倒计时开始
		createExitDialog();
		// First countdown message, one second from now, using the same what value 20 that
		// onDestroy removes.
		handler.sendEmptyMessageDelayed(20, 1000);
		saveWifiInfo();
		//显示亮灯图
		if(deviceType.equals("i1")){
			deviceImage.setImageResource(R.drawable.i1_on);
		}else if(deviceType.equals("i2")){
			deviceImage.setImageResource(R.drawable.i2_on);
		}else if(deviceType.equals("q1")){
			deviceImage.setImageResource(R.drawable.q1_on);
		}else if(deviceType.equals("q2")){
			deviceImage.setImageResource(R.drawable.q2_on);
		}else if(deviceType.equals("j1")){
			// "j1" and "j2" reuse the q1/q2 images, and a type not listed here keeps whatever
			// image the layout sets.
			deviceImage.setImageResource(R.drawable.q1_on);
		}else if(deviceType.equals("j2")){
			deviceImage.setImageResource(R.drawable.q2_on);
		}else if(deviceType.equals("z1")){
			deviceImage.setImageResource(R.drawable.device_z1);
		}else if(deviceType.equals("g1")){
			deviceImage.setImageResource(R.drawable.terminal_wg_blue);
		}else if(deviceType.equals("y1")){
			deviceImage.setImageResource(R.drawable.y1_off);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The screen is kept on only while visible; onPause clears the flag and pairs the
		// analytics session call.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onDestroy() {
		// 销毁Handler
		handler.removeMessages(R.id.BIND_MODE_VICOE_WAIT);
		// Pending messages are removed and threads interrupted before super.onDestroy, so nothing
		// queued reaches this destroyed activity through the handler.
		handler.removeMessages(R.id.BIND_MODE_QR_WAIT);
		handler.removeMessages(20);

		if(voiceWaitThread != null){
			voiceWaitThread.interrupt();
		}
		if(qrWaitThread != null){
			qrWaitThread.interrupt();
		}
		// 销毁Activity
		super.onDestroy();
	}

	/* 1.标题栏的事件 */
	@Override
	public void onClick(View v) {
		// Only the back view is handled; the hidden next button falls through with no action.
		if (v == backView) {
			onBackPressed();
		}
	}

	/* 2.读取当前链接的SSID */
	private String getConnectedSsid() {
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// WifiInfo.getSSID usually returns the name wrapped in double quotes, so callers comparing
		// it with a plain name must strip them.
		String ssid = wifiInfo.getSSID();

		return ssid;
	}

	/* 3.完成当前窗口的Dialog */
	void showMessageDialog(String message) {
		// The dialog is skipped while the activity is finishing. Because it is not cancelable,
		// only the positive button closes it.
		if (!isFinishing()) {
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setTitle(R.string.dialog_tip);
			dlg.setMessage(message);
			dlg.setPositiveButton(R.string.dialgo_ok, new BindExitDialogListener(this));
			dlg.setCancelable(false);
			dlg.show();
		}
	}
	/* 4.Loading窗口 */
	final void showLoadingDialog(String hintMessage) {
		//显示转圈圈
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMode(0);
		loadingDialog.setMessage(hintMessage);
		loadingDialog.setCanceledOnTouchOutside(false);
		// Back can dismiss the spinner, but a touch outside cannot.
		loadingDialog.setCancelable(true);
	}
	/* 5.退出到第一个 Activity */
	final void exitApplication() {
		// Every add flow clears the registry as it starts, so closing all of it returns to the
		// screen that opened the flow.
		ActivityStack.getInstance().popTo(0);
	}

	/* 8.对话框 */
	private void createExitDialog() {
		// The layout is given to the constructor and set again on the window; the views are then
		// looked up through that window.
		exitDialog = new CustomDialog(context, R.style.MyDialog_exit,
				R.layout.dialog_title_content_button);
		Window window = exitDialog.getWindow();
		window.setContentView(R.layout.dialog_title_content_button);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindDialogViews(window);
	}

	private void bindDialogViews(Window window) {
		dialogTitleText = (TextView) window.findViewById(R.id.tvTitle);
		dialogInfoText = (TextView) window.findViewById(R.id.tvInfo_1);
		continueButton = (Button) window.findViewById(R.id.btnOK);
		exitButton = (Button) window.findViewById(R.id.btnNo);

		dialogTitleText.setText(R.string.bind_device_cancel);
		continueButton.setText(R.string.bind_device_continue);
		exitButton.setText(R.string.normal_exit);
		exitButton.setTextColor(getResources().getColor(R.color.black));

		continueButton.setOnClickListener(new BindAddDeviceClickListener(this));
		exitButton.setOnClickListener(new BindDismissClickListener(this));
	}

	/* 9.返回的函数 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called, so back only opens the exit dialog. exitDialog is
		// built in onCreate, so it is non-null here.
		if (!exitDialog.isShowing()) {
			exitDialog.show();
		}
	}

	/**
	 * Newest‑first list of saved networks, kept per activity instance and starting empty.
	 */
	private List<UserInfo> wifiHistory = new ArrayList<UserInfo>();
	private final String prefsName = "wifi_info";

	private boolean recordCurrentNetwork() {
		String ssid = userInfoBean.getNetName();
		String pwd = userInfoBean.getNetPassWord();
		String netType = userInfoBean.getNetType();

		// Open networks store a single space as the password, never the real field value.
		if (netType.equals("public")) {
			pwd = " ";
		}

		// Move-to-front by SSID: an existing entry with the same name is removed and a new one is
		// inserted at index 0. For example, [B, A] with current A becomes [A, B], so names never
		// repeat.
		int idx = -1;
		for (int i = 0; i < wifiHistory.size(); ++i) {
			UserInfo wifi = wifiHistory.get(i);
			if (wifi.getName().equals(ssid)) {
				idx = i;
				break;
			}
		}

		if (idx >= 0) {
			wifiHistory.remove(idx);
		}
		UserInfo info = new UserInfo();
		info.setName(ssid);
		info.setPwd(pwd);
		wifiHistory.add(0, info);

		return false;
	}
	
	private void saveWifiInfo() {

		recordCurrentNetwork();


		// MODE_PRIVATE keeps the "wifi_info" file readable only by this app.
		SharedPreferences sp = this.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);

		String wifi_info = "";
		for (UserInfo wifi : wifiHistory) {
			String ssid = wifi.getName();
			String pwd = wifi.getPwd();
			// Each entry becomes "ssid/password/true", and entries are joined with commas; for
			// example, "Home" with "abc" gives "Home/abc/true". A name or password containing "/"
			// or "," makes the format ambiguous.
			String pu = String.format("%s/%s/%s", ssid, pwd, "true");
			if (wifi_info == "") {
				wifi_info = pu;
			} else {
				wifi_info = wifi_info + "," + pu;
			}
		}
		// Falls back to the unencrypted list if encryption fails
		String wifi_info_encode = wifi_info;
		try {
			wifi_info_encode = CryptoUtil.encrypt(AppConfig.WIFI_LIST_KEY, wifi_info);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only the length is logged, not the stored text.
		Log.i(logTag, "userinfos-wifi信息--" + wifi_info_encode.length());
		Editor editor = sp.edit();
		editor.putString("wifi_info", wifi_info_encode);
		// commit writes synchronously on the calling thread (here the UI thread, from onCreate)
		// and returns whether the write succeeded.
		editor.commit();
	}
}
