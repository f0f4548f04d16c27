/*
 * Drives the login screen: it fills the account fields from a list of previously used accounts
 * kept encrypted in SharedPreferences, offers those names in a dropdown popup under the R.id.line
 * view, checks the typed name and password, and then runs the login on a background thread behind
 * a loading dialog. Views are looked up in two stages: the logo views in onCreate, and the rest in
 * initViews on first window focus, so the dropdown can size itself from measured widths. The
 * account list passes through loadSavedUsers into savedUsers and savedNames, is edited by
 * saveUserEntry, and is written back by saveUsers. Helper listener, task and handler classes are
 * built with a reference to this activity.
 */
package com.calrinix.cam;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.activity.view.InputMethodRelativeLayout;
import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.util.CryptoUtil;
import com.solrinor.util.ActivityStack;
import com.solrinor.util.AppConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 登录界面
 * 
 */

public class UserLoginActivity extends BaseActivity implements OnClickListener,
		InputMethodRelativeLayout.OnSizeChangedListener {
	final static String TAG = UserLoginActivity.class.getSimpleName();
	/** 登录name输入框 */
	EditText nameEdit;

	/** 登录password输入框 */
	EditText passwordEdit;

	private Button loginButton;

	/** 忘记密码链接 */
	private TextView forgotPassLink;

	/** 绑定链接 */
	private TextView bindLink;

	/** 大图标 */
	private ImageView logoBig;

	/** 小图标 */
	private ImageView logoSmall;

	/** 父控件 */
	private InputMethodRelativeLayout loginPage;

	String userName;
	String password;

	ServerInfoBean serverInfo;

	/** 数据等待动画框 */
	LoadingDialog loadingDialog;

	/** 对话框 */
	InstructionsDialog dialog;

	UserInfoBean userInfo = UserInfoBean.getInstance();

	List<DeviceInfoBean> deviceList;
	List<NoticeBean> noticeList;

	Context context;

	/** 当前版本号 */
	String versionName;

	boolean autoLoginDone = false;
	
	/**
	 * When set, saveUserEntry treats its item argument as the account to remove instead of the
	 * typed name and never stores the typed password, and saveUsers writes the list without
	 * calling saveUserEntry itself.
	 */
	boolean fromDropdown = false;
	
	/**
	 * Pixel size of the default display, refreshed in each onCreate; being static, other classes
	 * read the last measured values.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	private int unusedHeight;
	
	/**
	 * Used both as the SharedPreferences file name and as the key of the single string holding
	 * every saved account.
	 */
	private static final String SAVED_USERS_PREF = "userName_userpass";
	
	//下拉选项
	private View dropdownView;
	
	//下拉箭头
	ImageButton selectButton;
	//下拉选项的宽度
	private int lineWidth;
	
	/**
	 * Guards onWindowFocusChanged so initViews runs once, on the first focus change in either
	 * direction.
	 */
	boolean windowFocused = false;
	
	/**
	 * Holds the names in the same order as the entries loadSavedUsers returns; initDropdown hands
	 * this list to the dropdown adapter.
	 */
	ArrayList<String> savedNames = new ArrayList<String>();
	List<UserInfo> savedUsers = new ArrayList<UserInfo>();
	PopupWindow dropdownPopup = null;
	UserListAdapter dropdownAdapter = null;
	
	private ListView dropdownList = null;
	
	boolean hasSavedUser = false;
	private RelativeLayout loginDiv;

	private Thread loginThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().addActivity(this);
		context = this;
		setContentView(R.layout.activity_user_login);
		helper.setTintEnabled(true);
		helper.setTintResource(R.color.white);
		setStatusBarDarkMode(true, this);
		UmengUpdateAgent.update(this);

		// 获取最新屏幕像素参数
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 获取版本名称
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = "???";
		}

		AppConfig.inputKeyCount = 0;

		loginPage = (InputMethodRelativeLayout) findViewById(R.id.loginpage);
		logoBig = (ImageView) findViewById(R.id.login_logo_big);
		logoSmall = (ImageView) findViewById(R.id.login_logo_small);

		loginPage.setOnSizeChangedListenner(this);
	}

	/**
	 * 键盘显示状态事件
	 */
	@Override
	public void onSizeChange(boolean isOpen, int min, int max) {
		// While the keyboard is up, the big logo and publicImage are hidden, the small logo is
		// shown, and the page moves 10 px up through a negative top padding; closing the keyboard
		// restores all four.
		if(isOpen){
			loginPage.setPadding(0, -10, 0, 0);
			publicImage.setVisibility(View.GONE);
			logoBig.setVisibility(View.GONE);
			logoSmall.setVisibility(View.VISIBLE);
		}else{
			loginPage.setPadding(0, 0, 0, 0);
			publicImage.setVisibility(View.VISIBLE);
			logoBig.setVisibility(View.VISIBLE);
			logoSmall.setVisibility(View.GONE);
		}
	}
	
	private ImageView publicImage;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Deferred to the first focus change because by then the layout has been measured, so
		// initDropdown reads a real width from R.id.line rather than 0.
		if(!windowFocused){
			initViews();
			windowFocused = true;
		}
	}
	
	/**
	 * 更新下拉列表
	 */
	private void updateUserList(){
		
		// loadSavedUsers replaces savedNames only when stored data exists, so clearing first
		// leaves an empty list when nothing is stored.
		savedNames.clear();
		
		savedUsers = loadSavedUsers();
		// With no saved accounts the dropdown arrow is hidden and the name field gets no right
		// padding; otherwise 35 px on the right leaves room for the arrow.
		if(savedUsers.size() == 0){
			selectButton.setVisibility(View.GONE);
			nameEdit.setPadding(15, 0, 0, 0);
		}else{
			nameEdit.setPadding(15, 0, 35, 0);
		}
		passwordEdit.setPadding(15, 0, 0, 0);
	}
	
	/**
	 * 从列表中移除指定用户，并按flag重新放到列表首位
	 * 
	 * @return 是否移除了已有的用户
	 */
	boolean saveUserEntry(String item, int flag){
		
		// Example with savedUsers [bob, alice] and alice/pw typed: flag 0 removes alice at index 1
		// and inserts alice/pw at 0, giving [alice, bob]; flag 1 removes alice and re-inserts her
		// first with an empty password; any other flag only removes.
		String userName = nameEdit.getText().toString().trim();
		String pw = passwordEdit.getText().toString().trim();
		
		// From the dropdown, item names the account to drop; if the name field's text contains it
		// (a substring match, so bob also matches bobby), both fields are emptied.
		if(item != null && fromDropdown){
			if(userName.contains(item)){
				nameEdit.setText("");
				passwordEdit.setText("");
			}
		}else{
			item = userName;
		}
		
		boolean isDeleted = false;
		int index = -1;
		// Only the first entry with an exactly equal name is removed; later duplicates stay.
		for(int i = 0; i < savedUsers.size(); i ++){
			if(savedUsers.get(i).getName().equals(item)){
				index = i;
				break;
			}
		}
		
		if(index >= 0){
			isDeleted = true;
			savedUsers.remove(index);
		}
		
		if(!fromDropdown && flag == 0){
			UserInfo user = new UserInfo();
			user.setName(item);
			user.setPwd(pw);
			user.setRemember(true);
			savedUsers.add(0, user);
		}else{
			if(flag == 1){
				if(isDeleted){
					UserInfo user = new UserInfo();
					user.setName(item);
					user.setPwd("");
					user.setRemember(true);
					savedUsers.add(0, user);
				}
			}
		}
		
		
		// Once the last account is gone, the arrow is hidden and any open popup is closed,
		// matching the empty state set by updateUserList.
		if(savedUsers.size() == 0){
			nameEdit.setPadding(15, 0, 0, 0);
			selectButton.setVisibility(View.GONE);
			if(dropdownPopup != null && dropdownPopup.isShowing())
				dropdownPopup.dismiss();
		}
		
		return isDeleted;
	}
	
	/**
	 * 保存所有登录过的用户信息
	 */
	void saveUsers(int flag){
		// The short-circuit order matters: from the dropdown, the list is written as it stands;
		// otherwise saveUserEntry runs first with the typed name, and the write is skipped only
		// when flag is 1 and that name was not saved, because then the list did not change.
		if(fromDropdown || saveUserEntry(null, flag) || flag != 1){
			//	存入SharePreference
			SharedPreferences sp = getSharedPreferences(
					SAVED_USERS_PREF, Context.MODE_PRIVATE);
			String savedStr = "";
			// Stored format: entries are joined by "," and each is "name/password/remember", e.g.
			// "alice/pw1/true,bob//true". Names must not contain "/" or ","; loadSavedUsers reads
			// the password as everything between the first and the last "/" of an entry.
			for (UserInfo userItem : savedUsers) {
				String name = userItem.getName();
				String pwd = userItem.getPwd();
				String uPidString = name + "/" + pwd;
				if(userItem.isRemember())
					uPidString += "/" + "true";
				else
					uPidString += "/" + "false";
				if(savedStr == ""){
					savedStr = uPidString;
				}else{
					savedStr = savedStr + "," + uPidString;
				}
			}
	
			// loadSavedUsers decrypts with the same AppConfig.USER_LIST_KEY, so the two calls must
			// change together.
			try {
				savedStr = CryptoUtil.encrypt(
					AppConfig.USER_LIST_KEY, 
					savedStr);
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
			
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(SAVED_USERS_PREF, savedStr);
			// commit writes synchronously, so a loadSavedUsers call made right afterwards sees the
			// new list.
			ed.commit();
		}
	}
	
	/**
	 * 从SharePreference中读取登录过的用户信息
	 */
	private List<UserInfo> loadSavedUsers(){
		
		SharedPreferences sp = getSharedPreferences(
				SAVED_USERS_PREF, Context.MODE_PRIVATE);
		// A missing key yields an empty string, which skips decryption and parsing and returns an
		// empty list.
		String userNamesAndPwds = sp.getString(SAVED_USERS_PREF, "").trim();
		
		if(!("".equals(userNamesAndPwds))){
			try {
				userNamesAndPwds = CryptoUtil.decrypt(AppConfig.USER_LIST_KEY, userNamesAndPwds);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		final List<UserInfo> result = new ArrayList<UserInfo>();

		if(userNamesAndPwds != "" && userNamesAndPwds != null){
			savedNames = new ArrayList<String>();
			// 用户名和密码存在，加入到集合中
			if(userNamesAndPwds.contains(",")){
				// The lookbehind splits only at commas that directly follow /true or /false, which
				// is the end of an entry, so a comma inside a password survives:
				// carol/a,b/true,dan/x/false splits into carol/a,b/true and dan/x/false.
				String[] nameAndPws = userNamesAndPwds.split("(?<=/(true|false)),");
				for (String n : nameAndPws) {
					UserInfo user = new UserInfo();
					// Each entry is split at its first and last "/", so the password may itself
					// contain "/" or ",". An empty password, as in "bob//true", reads back as "".
					int first = n.indexOf('/');
					int last = n.lastIndexOf('/');
					user.name = n.substring(0, first);
					user.pwd = n.substring(first + 1, last);
					user.isRemember = Boolean.parseBoolean(n.substring(last + 1));
					savedNames.add(user.name);
					result.add(user);
				}
			}else if(userNamesAndPwds.contains("/")){
				UserInfo user = new UserInfo();
				int first = userNamesAndPwds.indexOf('/');
				int last = userNamesAndPwds.lastIndexOf('/');
				user.name = userNamesAndPwds.substring(0, first);
				user.pwd = userNamesAndPwds.substring(first + 1, last);
				user.isRemember = Boolean.parseBoolean(userNamesAndPwds.substring(last + 1));
				savedNames.add(user.name);
				result.add(user);
			}
			
			// The first entry is copied into both fields; it is the most recently saved account,
			// because saveUserEntry inserts at index 0.
			if(result.size() != 0){
				nameEdit.setText(result.get(0).getName());
				passwordEdit.setText(result.get(0).getPwd());
				hasSavedUser = true;
			}
			
		}
		
		return result;
	}
	
	/**
	 * 预先设置下拉列表
	 */
	private void initDropdown(){
		updateUserList();
		dropdownView = getLayoutInflater().inflate(R.layout.options, null);
		dropdownList = (ListView) dropdownView.findViewById(R.id.list);
		
		dropdownAdapter = new UserListAdapter(UserLoginActivity.this, handler, savedNames);
		dropdownList.setAdapter(dropdownAdapter);
		int itemCount = dropdownList.getCount();
		
		int popupHeight = 0;
		
		// Popup height scales with the width of R.id.line: for 780 px, one name gives 100 px, two
		// give 205 px, and three or more give 312 px; zero names leave the height at 0.
		lineWidth = findViewById(R.id.line).getWidth();
		if(itemCount < 3){
			if(itemCount == 1)
				popupHeight = (int) (lineWidth / 7.8);
			if(itemCount == 2)
				popupHeight = (int) (lineWidth / 3.8);
		}else{
			popupHeight = (int) (lineWidth / 2.5);
		}
		// The last argument, false, makes the popup non-focusable, so focus stays with the edit
		// fields while it is open.
		dropdownPopup = new PopupWindow(dropdownView, lineWidth, popupHeight, false);
		dropdownPopup.setOutsideTouchable(true);
	}
	
	/**
	 * 显示Dropdown列表
	 */
	final void showDropdown(){
		View line = findViewById(R.id.line);
		View userImage = findViewById(R.id.user_image);
		int top = line.getTop();
		int left = line.getLeft();
		int width = userImage.getWidth();
		// The popup is anchored directly under R.id.line with no offset, and the arrow switches to
		// its up icon, which hideDropdown and onTouchEvent reset.
		dropdownPopup.showAsDropDown(line, 0, 0);
		selectButton.setImageResource(R.drawable.login_more_up);
		Logger.debug(TAG, "显示下拉列表");
	}
	
	/**
	 * 隐藏Dropdown列表
	 */
	final void hideDropdown(){
		// The null checks let this run before initViews has created the arrow and the popup.
		if(selectButton != null)
			selectButton.setImageResource(R.drawable.login_more);
		if(dropdownPopup != null && dropdownPopup.isShowing()){
			dropdownPopup.dismiss();
		}
	}
	
	/**
	 * 初始化各组件
	 */
	private void initViews() {
		this.loginDiv = (RelativeLayout) findViewById(R.id.login_div);
		forgotPassLink = (TextView) findViewById(R.id.userLogin_forgotPass_link);
		bindLink = (TextView) findViewById(R.id.userLogin_bind_link);
		
		publicImage = (ImageView) findViewById(R.id.btn_public);
		nameEdit = (EditText) findViewById(R.id.userLogin_name_edit);
		passwordEdit = (EditText) findViewById(R.id.userLogin_password_edit);
		passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordEdit.postInvalidate();
		selectButton = (ImageButton) findViewById(R.id.btn_select);
		Logger.debug(TAG, "pwidth------>" + lineWidth);
		
		// This must follow the lookups above, because updateUserList, reached through
		// initDropdown, sets text and padding on nameEdit and passwordEdit and may hide
		// selectButton.
		initDropdown();
		
		nameEdit.setOnTouchListener(new LoginClearTouchListener(this));
		nameEdit.addTextChangedListener(new LoginAccountTextWatcher(this));
		passwordEdit.setOnTouchListener(new LoginPasswordTouchListener(this));
		selectButton.setOnClickListener(new LoginMoreClickListener(this));
		nameEdit.setCompoundDrawables(null, null, null, null);
		passwordEdit.setCompoundDrawables(null, null, null, null);
		
		loginButton = (Button) findViewById(R.id.btn_login);
		
		forgotPassLink.setOnClickListener(this);
		bindLink.setOnClickListener(this);
		publicImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		
		if("ACMECAM".equals("GADGETCO")){
			publicImage.setVisibility(View.VISIBLE);
		}
		else{
			publicImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取手机MAC地址
	 */
	public String getMacAddress() {
		String addressString = "";
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Colons are stripped from the reported MAC address; with no Wi-Fi info or no address, the
		// result is an empty string.
		if (info != null && info.getMacAddress() != null) {
			addressString = info.getMacAddress();
			addressString = addressString.replace(":", "");
		}
		return addressString;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// passwordEdit is null until initViews runs on first focus, so the first resume skips the
		// delayed keyboard close.
		if(passwordEdit!=null){
			postDelayedEdit(passwordEdit, "close");
			
		}
	}

	/**
	 * 获取WiFi的SSID
	 */
	private String getWifiSsid() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wiFiInfo = wifiManager.getConnectionInfo();
		return wiFiInfo.getSSID();
	}

	/**
	 *　登录弹框
	 */
	public void showLoginDialog(String title, String message) {
		// The dialog is not cancelable, so the user answers through one of its two buttons:
		// cancel, handled by LoginDismissClickListener, or register, handled by
		// LoginProvingClickListener.
		dialog = new InstructionsDialog(context, R.style.MyDialog, title,
				message, getResources().getString(R.string.normal_cancel),getResources().getString(R.string.login_register),
				new LoginDismissClickListener(this), new LoginProvingClickListener(this));
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 更新弹窗
	 */
	final void showUpdateDialog(final Context context, String title, String message,
			final String url, final String md5) {
		dialog = new InstructionsDialog(this.context, R.style.MyDialog, title,
				message, getResources().getString(R.string.normal_exit), getResources().getString(R.string.login_update),
				new LoginDialogCancelListener(this), new LoginForceUpdateListener(this));
		dialog.setCancelable(false);
		// The dialog is built either way but shown only while the activity is not finishing, since
		// showing a dialog on a finishing activity's window can fail.
		if (!isFinishing()) {
			dialog.show();
		}
	}

	Runnable loginRunnable = new LoginTask(this); 

	@Override
	public void onClick(View arg0) {
		if(arg0==forgotPassLink){
			Intent intent = new Intent();
			intent.setClass(UserLoginActivity.this, ForgotPassWordActivity.class);
			startActivity(intent);
		}
		if(arg0==bindLink){
			// Marks this as a binding login; a RESULT_OK reply carrying name and pass extras fills
			// the fields in onActivityResult.
			AppConfig.isBindLogin = true;
			
			Intent intent = new Intent();
			intent.setClass(UserLoginActivity.this, ProvingActivity.class);
			startActivityForResult(intent, 0);
		}
		if(arg0==loginButton){
			nameEdit.setCompoundDrawables(null, null, null, null);
			passwordEdit.setCompoundDrawables(null, null, null, null);
			// A button press counts as a manual, non-binding login and undoes any flag the bind
			// link set.
			AppConfig.isManualLogin = true;
			AppConfig.isBindLogin = false;
			attemptLogin();
		}
	}

	Thread keyboardThread = new LoginNatCheckThread(this);
	
	Handler handler = new LoginHandler(this);

	/**
	 * 登录
	 */
	private void attemptLogin() {

		userName = nameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		// The fields are trimmed first, so input of only spaces counts as empty; the name is
		// checked before the password, and at most one toast is shown.
		if (userName.equals("")) {
			Toast.makeText(UserLoginActivity.this, R.string.login_name_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			if (password.equals("")) {
				Toast.makeText(UserLoginActivity.this,
						R.string.login_pass_empty, Toast.LENGTH_SHORT).show();
			} else {
				// The dropdown and keyboard are closed and the non-cancelable loading dialog is
				// shown before the worker starts; each attempt wraps the shared loginRunnable in a
				// new Thread.
				hideDropdown();
				
				postDelayedEdit(passwordEdit, "close");
				
					// 登录动画对话框
					showLoadingDialog("");

					// 开启登录线程
					loginThread = new Thread(loginRunnable);
					loginThread.start();
			}
		}
	}

	/**
	 * 异步延迟键盘的开关
	 * 
	 * @param view
	 * @param flag
	 */
	public void postDelayedEdit(final EditText view, final String flag) {

		// Each call creates a new Timer whose background thread runs LoginKeyboardTask once after
		// 300 ms, off the UI thread.
		new Timer().schedule(new LoginKeyboardTask(this, view, flag), 300);

	}

	/**
	 * 显示加载动画
	 */
	private void showLoadingDialog(String message) {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setLoadingType(0);
		loadingDialog.setLoadingText(message);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.debug(TAG, "触摸事件");
		// Any touch that reaches the activity closes an open dropdown; if the popup exists but is
		// hidden, only the arrow is reset, and with no popup yet, hideDropdown's null checks
		// apply.
		if(dropdownPopup != null && !dropdownPopup.isShowing()){
			selectButton.setImageResource(R.drawable.login_more);
		}else{
			hideDropdown();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void
	onActivityResult
	(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code is accepted; on RESULT_OK the name and pass extras become the current
		// credentials and fill the fields, ready for the login button.
		if(resultCode == RESULT_OK){
			Bundle loginInfo = data.getExtras();
	        userName = loginInfo.getString("name");
	        password = loginInfo.getString("pass");
	        
	        nameEdit.setText(userName);
	        passwordEdit.setText(password);
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 写入SharePreference
	 * 
	 * @param key
	 * @param value
	 */
	private void putPreference(String key, String value){
		// Writes to the AppConfig.PREFS_NAME file, which is separate from the saved-accounts file;
		// commit blocks until the write finishes.
		SharedPreferences userConf = getSharedPreferences(
				AppConfig.PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = userConf.edit();
		ed.putString(key, value);
		ed.commit();
	}
}
