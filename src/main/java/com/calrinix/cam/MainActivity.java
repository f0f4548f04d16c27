package com.calrinix.cam;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.util.AppConfig;
import com.solrinor.util.CryptoUtil;

import java.io.File;
import java.util.List;

/**
 * 启动页: logs in with the remembered account and opens MainTabActivity; without one, or when
 * the login fails, it goes on to UserLoginActivity.
 */
public class MainActivity extends BaseActivity {
	static String logTag = MainActivity.class.getSimpleName();

	private static final String SAVED_USERS_PREF = "userName_userpass";

	Context context;

	/** 当前版本号 */
	String versionName;

	/** 记住的账号密码 */
	String savedUserName;
	String savedPassword;

	List<DeviceInfoBean> devices;
	List<NoticeBean> notices;
	ServerInfoBean serverInfo;
	UserInfoBean userInfo = UserInfoBean.getInstance();

	/** 从报警通知进入 */
	boolean isAlarm = false;

	/** 公网IP服务返回的文字 */
	String pendingText = "";

	Handler handler = new LoginResultHandler(this);

	Runnable connectRunnable = new NetworkInfoTask(this);
	Runnable refreshRunnable = new LoginRequestTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_main);

		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "???";
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			isAlarm = extras.getBoolean("isAlarm");
		}

		new Thread(new StoragePathTask(this)).start();
		new Thread(new PublicIpFetchTask(this)).start();
	}

	/**
	 * 读取记住的账号: the first saved entry, if it is remembered and has a password.
	 */
	final boolean loadRememberedUser() {
		SharedPreferences sp = getSharedPreferences(SAVED_USERS_PREF, Context.MODE_PRIVATE);
		String saved = sp.getString(SAVED_USERS_PREF, "").trim();
		if (saved.equals("")) {
			return false;
		}
		try {
			saved = CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, saved);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// name/password/remember,name/password/remember...; as in UserLoginActivity, the password
		// is everything between the first and the last "/" of the entry.
		String first = saved.split("(?<=/(true|false)),")[0];
		int nameEnd = first.indexOf('/');
		int passwordEnd = first.lastIndexOf('/');
		if (passwordEnd <= nameEnd + 1 || !Boolean.parseBoolean(first.substring(passwordEnd + 1))) {
			return false;
		}
		savedUserName = first.substring(0, nameEnd);
		savedPassword = first.substring(nameEnd + 1, passwordEnd);
		return true;
	}

	/**
	 * Marks the account as having a device with alarm messages (showAlarm "1"), which the message
	 * tab reads.
	 */
	final void fillDeviceMaps() {
		userInfo.setHave_I2_1_Device(false);
		if (devices == null) {
			return;
		}
		for (DeviceInfoBean device : devices) {
			if ("1".equals(device.getShowAlarm())) {
				userInfo.setHave_I2_1_Device(true);
			}
		}
	}

	/**
	 * 获取WiFi的SSID
	 */
	final String getWifiSsid() {
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? "" : info.getSSID();
	}

	/**
	 * 创建存储目录
	 */
	final void handleStorageDir(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
