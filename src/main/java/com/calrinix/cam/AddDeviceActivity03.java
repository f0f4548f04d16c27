/*
 * Collects the Wi-Fi network, password and device name needed to bind a device, then passes them
 * on to the binding screen. On creation it reads the device type from the intent and fills the
 * network name from the current connection, unless scan results show that network on 5 GHz. It
 * also fills in any stored password for that network and plays an audio prompt. Picking another
 * network opens WifiManagersActivity, and onActivityResult then refreshes the password. When the
 * form is valid, onClick writes the values and a random six-character code to the shared
 * UserInfoBean and starts BindDeviceNewActivity.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.solrinor.util.AppManager;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.NetworkTypeUtil;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceActivity03 extends BaseActivity implements OnClickListener
{
	private static final String TAG = AddDeviceActivity03.class.getSimpleName();
	/**
	 * Serves both as the SharedPreferences file name and as the key of the single string stored in
	 * that file.
	 */
	private static final String WIFI_INFO_KEY = "wifi_info";
	private Context context;

	EditText passwordEdit;
	private EditText netNameEdit;
	private EditText devNameEdit;
	private Button selectWifiButton;
	private Button nextButton;
	private Button initVoiceButton;
	private View backView;
	private TextView titleText;
	private CheckBox publicWifiCheck;
	private String type;
	private TextView tipText;
	private ImageView tipImage;
	private MediaPlayer mediaPlayer;
	private WifiManager wifiManager;
	private List<ScanResult> scanResults;
	private ScanResult scanResult;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				break;
			default:
				break;
			}
		}
	};

	LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_add_device);
		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.navigation);
		context = this;

		// The launching intent must carry extras with a non-null "type"; otherwise this line or
		// the type.equals check in initView throws.
		type = getIntent().getExtras().getString("type");

		initView();

		bindListener();
		// Runs after initView so that netNameEdit already holds the current SSID used for the
		// password lookup below.
		userInfos = loadWifiInfos();
		if (userInfos.size() != 0) {
			String name = netNameEdit.getText().toString();
			// There is no break here, so if several stored entries share the name, the last one's
			// password is the one left in the field.
			for (UserInfo u : userInfos) {
				String w = u.getName().toString().trim();
				String p = u.getPwd().trim();
				if (w.equals(name)) {
					passwordEdit.setText(p);
				}
			}
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// MediaPlayer.create returns a prepared player, so start can follow at once; onPause stops
		// it and onDestroy releases it.
		mediaPlayer = MediaPlayer.create(context, R.raw.audio_input_wifi_psd);
		mediaPlayer.start();
	}

	/**
	 * Unlike showErrorRes, this does not make tipText visible, so the text only shows if tipText
	 * is already visible.
	 */
	private void showErrorText(String text) {
		tipImage.setVisibility(View.VISIBLE);
		tipText.setTextColor(getResources().getColor(R.color.red));
		tipText.setText(text);
	}

	private void showErrorRes(int resid) {
		tipImage.setVisibility(View.VISIBLE);
		tipText.setVisibility(View.VISIBLE);
		tipText.setTextColor(getResources().getColor(R.color.red));
		tipText.setText(resid);
	}

	final void hideTip() {
		// INVISIBLE rather than GONE keeps the tip's space in the layout, so the form does not
		// shift when an error appears or clears.
		tipImage.setVisibility(View.INVISIBLE);
		tipText.setVisibility(View.INVISIBLE);
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.Titletext);
		titleText.setText(getResources().getString(R.string.bind_device_two_step));
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setVisibility(View.GONE);
		tipText = (TextView) findViewById(R.id.addDeviceTip_tv);
		tipImage = (ImageView) findViewById(R.id.addDeviceTip_image);

		passwordEdit = (EditText) findViewById(R.id.addDevice_password_edit);
		selectWifiButton = (Button) findViewById(R.id.selectWIFI_button);
		initVoiceButton = (Button) findViewById(R.id.btn_initDevVoice);
		netNameEdit = (EditText) findViewById(R.id.addDevice_netname_edit);
		devNameEdit = (EditText) findViewById(R.id.addDevice_devName_edit);
		// The device name starts as the default for the type; the user may change it.
		if (type.equals("g1")) {
			devNameEdit.setText(R.string.gateway_name);
		} else {
			devNameEdit.setText(R.string.add_device_name);
		}

		// Only a network type of 2 or more fills the name from the current connection; otherwise
		// the field starts empty and the user must pick a network.
		if (NetworkTypeUtil.getNetworkType(context) >= 2) {
			netNameEdit.setText(getCurrentSsid());
		} else {
			netNameEdit.setText("");
		}

		publicWifiCheck = (CheckBox) findViewById(R.id.ckPublicWIFI);
		publicWifiCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					
				} else {
					passwordEdit.setVisibility(View.VISIBLE);
					passwordEdit.setText("");
				}
			}
		});

	}

	private void bindListener() {
		selectWifiButton.setOnClickListener(this);
		netNameEdit.setOnClickListener(this);
		initVoiceButton.setOnClickListener(this);
		nextButton.setText(getResources().getString(R.string.normal_next));
		backView.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	private String getCurrentSsid() {
		// wifiManager is assigned here and nowhere else, and scanWifi and checkWifiState, reached
		// through isSsidOn5GHz, depend on this assignment having happened first.
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		String ssid = null;
		if (info.getSSID() == null) {
			ssid = "";
		} else {
			// getSSID reports the name wrapped in double quotes, so a raw value of "\"Home\""
			// becomes Home before the 5 GHz check.
			ssid = info.getSSID().toString().replaceAll("\"", "");
			// 5G网络的SSID不填入

			if (isSsidOn5GHz(ssid)) {
				ssid = "";
			}
		}

		return ssid;
	}

	/**
	 * 去扫描当前的wifi网络
	 */
	private int scanWifi() {

		// startScan only requests a new scan, so getScanResults returns whatever results the
		// system holds at this moment, which may come from an earlier scan.
		wifiManager.startScan();
		scanResults = wifiManager.getScanResults();
		int state = 0;
		if (scanResults != null) {
			Logger.log(TAG, "当前区域存在无线网络，请查看扫描结果");
			state = 1;
		} else {
			Logger.log(TAG, "当前区域没有无线网络");
			state = 0;
		}
		return state;
	}

	/**
	 * 检查当前WIFI网络状态
	 * 
	 */
	private int checkWifiState() {
		int wifiState = -1;

		// 检查wifi网络是否关闭
		if (wifiManager.getWifiState() == 0) {
			Logger.log(TAG, "网卡正在关闭");
			wifiState = 0;
		} else if (wifiManager.getWifiState() == 1) {
			Logger.log(TAG, "网卡已经关闭");
			wifiState = 1;
		} else if (wifiManager.getWifiState() == 2) {
			Logger.log(TAG, "网卡正在打开");
			wifiState = 2;
		} else if (wifiManager.getWifiState() == 3) {
			Logger.log(TAG, "网卡已经打开");
			wifiState = 3;
		} else {
			Logger.log(TAG, "---_---晕......没有获取到状态---_---");
			wifiState = -1;
		}

		return wifiState;
	}

	/**
	 * Returns true only when a filtered scan entry has the same SSID and a frequency of at least
	 * 5000 MHz, so "Home" seen at 5180 gives true and at 2437 gives false. Entries at -80 dBm or
	 * weaker are dropped by the filter and therefore never count as 5 GHz, and a disabled radio
	 * (state 1) always gives false.
	 */
	private boolean isSsidOn5GHz(String ssid) {
		boolean is5g = false;

		int frequency = 0;
		String SSID = null;

		scanWifi();
		int wifiState = checkWifiState();
		scanResults = wifiManager.getScanResults();
		if (wifiState == 1) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("SSID", getString(R.string.wifi_managers_no_wifi));

		} else {
			List<ScanResult> filtered = filterScanResults(scanResults);
			if (filtered != null) {
				for (int i = 0; i < filtered.size(); i++) {
					scanResult = filtered.get(i);
					// SSID
					SSID = scanResult.SSID;
					// Frequency in MHz
					frequency = scanResult.frequency;

					if (frequency >= 5000 && ssid.equals(SSID)) {
						is5g = true;
						break;
					}
				}
			}
		}

		return is5g;
	}

	/**
	 * Keeps only entries whose absolute level is below 80 and whose trimmed SSID is not empty, so
	 * an entry at -65 dBm stays and one at -85 dBm is dropped.
	 */
	private List<ScanResult> filterScanResults(List<ScanResult> scanResults) {

		List<ScanResult> l1 = new ArrayList<ScanResult>();
		List<ScanResult> l2 = new ArrayList<ScanResult>();

		int size = scanResults.size();
		for (int i = 0; i < size; i++) {

			int frequency = scanResults.get(i).frequency;
			String capabilities = scanResults.get(i).capabilities;
			int rssi_level = Math.abs(scanResults.get(i).level);
			String SSID = scanResults.get(i).SSID.trim();
			if (rssi_level < 80 && SSID.length() > 0) {
				// 5G
				if (frequency >= 5000) {
					l1.add(scanResults.get(i));
				} else {
					if (TextUtils.isEmpty(capabilities)) {
						// 没有加密信息的网络不加入列表
					} else if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
						// WPA
						l2.add(scanResults.get(i));
					} else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
						// WEP
						l1.add(scanResults.get(i));
					} else {
						// 公开网络
						l2.add(scanResults.get(i));
					}
				}
			}
		}
		// The result lists the l2 entries first, then the l1 entries, each group in scan order.
		l2.addAll(l1);
		return l2;
	}

	/*
	 * 从WifiManagersActivity返回后，Bundle中包含选中的网络名字
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the returned intent must carry a "WifiName" extra, or the lookups below
		// throw.
		if (resultCode == RESULT_OK) {

			Bundle b = data.getExtras(); // 从回传的Intent中提取出Bundle

			netNameEdit.setText(b.getString("WifiName").toString()); // 显示获取到的wifi名字

			// With stored entries [A, B] and B selected, the first pass clears the password and
			// the second fills in B's password. With C selected, the field ends up empty. With no
			// stored entries, the password field keeps its previous text.
			if (userInfos.size() != 0) {
				String name = netNameEdit.getText().toString();
				for (UserInfo u : userInfos) {
					String w = u.getName().trim();
					String p = u.getPwd().trim();
					if (w.equals(name)) {
						passwordEdit.setText(p);
						break;
					} else {
						passwordEdit.setText("");
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == selectWifiButton) {
			Intent intent = new Intent();
			intent.setClass(context, WifiManagersActivity.class);
			startActivityForResult(intent, 0);
		}

		if (v == backView) {
			onBackPressed();
		}

		// Both buttons run the same submit path; nextButton is hidden in initView, so the visible
		// trigger is initVoiceButton.
		if (v == nextButton || v == initVoiceButton) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(initVoiceButton.getWindowToken(), 0);
			// The checks run in order: missing network name, then a missing password unless the
			// public box is checked, then an empty device name, which leaves the screen silently
			// unchanged.
			if (netNameEdit.getText().toString().trim().equals("")) {
				showErrorRes(R.string.add_device_select_wifi);
			} else if (!publicWifiCheck.isChecked() && passwordEdit.getText().toString().trim().equals("")) {
				showErrorRes(R.string.add_device_input_pass);
			} else if (devNameEdit.getText().toString().trim().equals("")) {
				// 设备名为空时不继续
				
			} else {
				hideTip();
				// The six-character code is stored as the proving number alongside the network
				// details.
				String random = randomCode(6);
				UserInfoBean userInfoBean = UserInfoBean.getInstance();
				Intent intent = new Intent();
				// Only the type goes into the intent extras; the network name, password, net type,
				// nickname and code reach the next screen through the shared UserInfoBean
				// instance.
				intent.setClass(context, BindDeviceNewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("type", type);
				intent.putExtras(bundle);
				userInfoBean.setNetName(netNameEdit.getText().toString().trim());
				if (!publicWifiCheck.isChecked()) {
					userInfoBean.setNetPassWord(passwordEdit.getText().toString().trim());
					userInfoBean.setNetType("private");
				} else {
					// For a public network the bean gets the fixed password "a" and net type
					// "public" instead of the field text.
					userInfoBean.setNetPassWord("a");
					userInfoBean.setNetType("public");
				}

				userInfoBean.setNickName(devNameEdit.getText().toString().trim());
				userInfoBean.setProvingNumber(random);
				startActivity(intent);
			}
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Each of the count positions picks a letter or a digit with equal chance, then draws from a
	 * to z or 0 to 9, so six positions could give "a7k3q0". A count of 0 returns an empty string.
	 */
	private String randomCode(int count) {

		SecureRandom random = new SecureRandom();
		String randomCode = "";

		String ranStr = "";
		for (int i = 0; i < count; i++) {
			int type = random.nextInt(2);
			int rand = type % 2;
			if (rand == 0) {
				ranStr = "char";// 英文随机产生

			} else {
				ranStr = "num";// 数字随机产生
			}

			if ("char".equalsIgnoreCase(ranStr)) {
				char temp = (char) ('a' + random.nextInt(26));
				randomCode = new StringBuilder(randomCode).append(temp).toString();
			} else if ("num".equalsIgnoreCase(ranStr)) {
				randomCode = new StringBuilder(randomCode).append(String.valueOf(random.nextInt(10))).toString();
			}
		}

		return randomCode;
	}

	private boolean rememberWifiInfo() {
		String w = netNameEdit.getText().toString().trim();
		String p = passwordEdit.getText().toString().trim();

		int index = -1;
		for (int i = 0; i < userInfos.size(); i++) {
			String ww = userInfos.get(i).getName();
			if (ww.equals(w)) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			userInfos.remove(index);
		}

		UserInfo user = new UserInfo();

		user.setName(w);
		user.setPwd(p);
		userInfos.add(0, user);

		return false;

	}

	private void saveWifiInfos() {
		rememberWifiInfo();
		SharedPreferences sp = getSharedPreferences(WIFI_INFO_KEY, MODE_PRIVATE);
		String str = "";
		for (UserInfo u : userInfos) {
			String ww = u.getName();
			String pp = u.getPwd();
			String nn = ww + "/" + pp + "/" + "true";
			if (str == "") {
				str = nn;
			} else {
				str = str + "," + nn;
			}
		}
		try {
			str = CryptoUtil.encrypt(AppConfig.WIFI_LIST_KEY, str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences.Editor editor = sp.edit();
		editor.putString(WIFI_INFO_KEY, str);
		editor.commit();
	}

	private List<UserInfo> loadWifiInfos() {
		// Reads the string under WIFI_INFO_KEY and decrypts it with AppConfig.WIFI_LIST_KEY only
		// when it is non-empty; an empty value yields an empty list.
		SharedPreferences sp = getSharedPreferences(WIFI_INFO_KEY, MODE_PRIVATE);
		String str = sp.getString(WIFI_INFO_KEY, "").trim();
		if (!"".equals(str)) {
			try {
				str = CryptoUtil.decrypt(AppConfig.WIFI_LIST_KEY, str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		List<UserInfo> ulist = new ArrayList<UserInfo>();
		if (str != "" && str != null) {
			names = new ArrayList<String>();

			// Entries are separated by commas and fields by "/", and only the first two fields are
			// read as name and password, so "Home/abc/true,Office/xyz/true" gives two entries. A
			// single entry with no comma goes to the branch below, and a string without "/" yields
			// an empty list.
			if (str.contains(",")) {
				String[] s = str.split(",");
				for (String ss : s) {
					UserInfo u = new UserInfo();
					String[] s1 = ss.split("/");
					u.name = s1[0];
					u.pwd = s1[1];
					names.add(s1[0]);
					ulist.add(u);
				}
			} else if (str.contains("/")) {
				UserInfo u = new UserInfo();
				String[] s = str.split("/");
				u.name = s[0];
				u.pwd = s[1];
				Logger.log(TAG, "alex-u.name-" + u.name);
				names.add(s[0]);
				ulist.add(u);
			}
		}
		return ulist;
	}

	/**
	 * Initialized at declaration, so it exists before onCreate runs; loadWifiInfos then replaces
	 * it with the decoded list.
	 */
	private List<UserInfo> userInfos = new ArrayList<UserInfo>();
	private ArrayList<String> names = new ArrayList<String>();

}
