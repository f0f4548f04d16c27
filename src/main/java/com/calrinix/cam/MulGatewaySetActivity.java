/*
 * Settings screen for one gateway: it shows the name, MAC, IP and version, and lets the user
 * rename the gateway, delete it after entering the login password, toggle the alarm and pick alarm
 * start and end hours. Each change runs its task on a new Thread, given this activity, and shows a
 * loading dialog. One bottom edit dialog serves both rename and delete; pendingAction (0 for
 * rename, 1 for delete) tells okButton which request to send. Alarm hours are parsed from the
 * extras into startHour/endHour and mirrored in selectedStart/selectedEnd, which drive the
 * displayed text and the values onBackPressed returns.
 */
package com.calrinix.cam;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.bean.UserInfoBean;

import java.util.Timer;

public class MulGatewaySetActivity extends BaseActivity implements View.OnClickListener{
	private final String TAG = MulGatewaySetActivity.class.getSimpleName();
	String sid;
	Context context;
	LoadingDialog loadingDialog;
	private TextView titleText;
	private View backView;
	private String sn;
	String deviceName;
	/**
	 * Keeps "0" only when the intent has no extras; when extras exist they must contain
	 * "alarmStatus", because initViews and onClick call equals on it.
	 */
	String alarmStatus = "0";

	TextView nameText;
	int index;
	private View nameLayout;
	private View alarmSwitchLayout;
	private TextView macText;
	private TextView ipText;
	private TextView versionText;
	View alarmTimeLayout;// 设置告警时间
	private TextView alarmTimeValue;

	TextView alarmSwitchText;// 告警开关TextView

	private Button copyMacButton;
	private Button deleteButton;// 删除网关按钮

	private CustomDialog editDialog;
	private TextView dialogTitle;
	EditText nameEdit;
	private Button okButton;
	private Button cancelButton;

	TextView alarmTimeText;
	SeekBar startSeekBar,endSeekBar;
	private SeekBar seekBar;
	private Button alarmOkButton;
	private Button alarmCancelButton;

	private Thread renameThread;
	private Thread passwordThread;
	private Thread alarmTimeThread;
	private Thread switchThread;
	private CustomDialog alarmDialog;
	
	private final int value0 = 0;
	private final int value1 = 1;
	private final int value2 = 2;
	private final int value3 = 3;
	private final int value4 = 4;
	private final int value5 = 5;
	private final int value6 = 6;
	private final int value7 = 7;
	private final int value8 = 8;
	private final int value9 = 9;
	private final int value10 = 10;
	private final int value11 = 11;
	private final int value12 = 12;
	private final int value13 = 13;
	private final int value14 = 14;

	private String innerIp;// 网关属性：内网IP/版本/MAC/告警时间
	private String version;
	private String macAddress;
	private String alarmStartTime;
	private String alarmEndTime;
	/**
	 * Chooses what okButton does in the shared edit dialog: 0 renames, 1 sends the typed text as
	 * the login password for deletion.
	 */
	private int pendingAction = -1;
	Handler handler = new GatewaySetHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mul_gateway_settings);
		context = this;
		helper.setTranslucentStatus(true);
		helper.setStatusBarTintResource(R.color.navigation);
		Bundle extras = getIntent().getExtras();
		if(extras != null){
			deviceName = extras.getString("name");
			sid = extras.getString("sid");
			sn = extras.getString("sn");
			innerIp = extras.getString("innerIP");
			version = extras.getString("version");
			macAddress = extras.getString("macAddress");
			alarmStartTime = extras.getString("alarmStartTime");
			alarmEndTime = extras.getString("alarmEndTime");

			alarmStatus = extras.getString("alarmStatus");

			index = extras.getInt("index");
		}	
		// initAlarmDialog must run before updateAlarmText, because it fills selectedStart and
		// selectedEnd from the extras.
		initViews();

		initListeners();
		initEditDialog();
		initAlarmDialog();
		updateAlarmText();

	}
	private void initViews() {
		titleText = (TextView)findViewById(R.id.Titletext);
		backView = (View)findViewById(R.id.back);// 返回
		findViewById(R.id.next).setVisibility(View.GONE);
		nameText = (TextView) findViewById(R.id.name_tv);
		nameLayout = findViewById(R.id.name_ll);// 修改网关名称
		macText = (TextView) findViewById(R.id.gateway_mac_tv);// MAC地址
		ipText = (TextView) findViewById(R.id.gateway_ip_tv);// IP地址
		versionText = (TextView) findViewById(R.id.gateway_version_tv);// 版本
		alarmTimeLayout = findViewById(R.id.gateway_alarmtime_ll);// 告警时间
		alarmTimeValue = (TextView) findViewById(R.id.gateway_alarmtime_tv);
		alarmSwitchText= (TextView) findViewById(R.id.gateway_alarm_switch_tv);
		alarmSwitchLayout = findViewById(R.id.gateway_alarm_switch_ll);// 告警开关按钮

		copyMacButton = (Button) findViewById(R.id.copyMac_button);// 复制MAC地址
		deleteButton = (Button) findViewById(R.id.delete_gateway_btn);// 删除网关按钮

		titleText.setText(deviceName);
		nameText.setText(deviceName);
		// The alarm time row is shown only when the status is exactly "1".
		if(alarmStatus.equals("1")){// 告警开关设置背景
			alarmSwitchText.setBackgroundResource(R.drawable.ic_switch_on);
			alarmTimeLayout.setVisibility(View.VISIBLE);
		}else{
			alarmSwitchText.setBackgroundResource(R.drawable.ic_switch_off);
			alarmTimeLayout.setVisibility(View.GONE);
		}
		ipText.setText(innerIp);
		macText.setText(macAddress);
		versionText.setText(version);
	}
	private void initListeners() {
		nameLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		alarmTimeLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		copyMacButton.setOnClickListener(this);
		alarmSwitchText.setOnClickListener(this);// 告警开关
		alarmSwitchLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v == nameLayout){// 修改网关名称
			if(editDialog != null){
				// Set before showing the dialog so that okButton takes the rename path.
				pendingAction = 0x00;
				dialogTitle.setText(R.string.rename);
				nameEdit.setText(deviceName);
				nameEdit.setHint(deviceName);
				nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				// Places the cursor after the prefilled name.
				nameEdit.setSelection(nameEdit.getText().toString().length());
				editDialog.show();
				toggleKeyboard(nameEdit,"open");
			}
		}
		if(v == cancelButton){// 取消
			if(editDialog != null){
				editDialog.dismiss();
				toggleKeyboard(nameEdit,"colse");
			}
		}
		if(v == okButton){
			if(editDialog != null){
				editDialog.dismiss();
				toggleKeyboard(nameEdit,"colse");
			}
			// Surrounding spaces are trimmed, so "  Hall " is sent as "Hall".
			String nameString = nameEdit.getText().toString().trim();
			if(pendingAction == 0x00){// 修改网关名称
				// A rename is sent only when the name is non-empty and differs from the current
				// one.
				if(!nameString.equals(deviceName) && !nameString.equals("")){
					renameDevice(nameString);// 修改名称
				}
			}else{
				if(!nameString.equals("")){
					// The entered login password is sent with MulGatewaySetDeleteTask.
					changePassword(nameString);// 删除网关
				}
			}
		}
		if(v == deleteButton){// 删除网关
			String userId = UserInfoBean.getInstance().getUserID();
			dialogTitle.setText(getString(R.string.dev_info_input_login_pass, userId));
			nameEdit.setText("");
			nameEdit.setHint(R.string.dev_info_input_login_pass_tip);
			// The password variation masks the typed text.
			nameEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);	
			if(editDialog != null){
				editDialog.show();
				toggleKeyboard(nameEdit,"open");
			}
			pendingAction = 0x01;
		}
		if(v == alarmTimeLayout){// 告警时间
			if(alarmDialog != null){
				alarmDialog.show();
			}
			// Each time the dialog opens, the seek bars are reset to the last selected hours.
			startSeekBar.setProgress(selectedStart);// 设置seekBar
			endSeekBar.setProgress(selectedEnd);

			// Hours below 10 are padded, so 7 becomes "07"; equal start and end hours, such as 8
			// and 8, are shown as all day.
			String startHourString = selectedStart < 10 ? "0" + selectedStart : selectedStart + "";
			String endHourString = selectedEnd < 10 ? "0" + selectedEnd : selectedEnd + "";

			if(endHourString.equals(startHourString)){				
				alarmTimeText.setText(getString(R.string.alarm_set_time) + "：" + getString(R.string.alarm_all_day));
			}else{
				alarmTimeText.setText(getString(R.string.alarm_set_time_2,startHourString+":00",endHourString+":00"));
			}
		}
		if(v == alarmCancelButton){
			if(alarmDialog != null){
				alarmDialog.dismiss();
			}
		}
		if(v == alarmOkButton){
			if(alarmDialog != null){
				alarmDialog.dismiss();
			}
			// The request sends startHour and endHour as unpadded decimal strings (22 becomes
			// "22"), while the displayed texts use selectedStart and selectedEnd.
			setAlarmTime(startHour+"",endHour+"");
		}
		if(v == backView){
			onBackPressed();
		}
		if(v == copyMacButton){
			// Copies the MAC address as plain text and confirms with a short toast.
			ClipboardManager cb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			cb.setText(macAddress);
			Toast.makeText(context, R.string.device_info_copy_suc, Toast.LENGTH_SHORT).show();
		}
		
		if(v == alarmSwitchText || v == alarmSwitchLayout){ // 告警开关
			// Only "0" counts as off; any other status sends an "off" request.
			if(alarmStatus.equals("0")){
				setSwitch("on");
			}else{
				setSwitch("off");
			}
		}
	}
	final void updateAlarmText(){				
		// Example: start 22 and end 6 display as "22:00~06:00".
		String startHourString = selectedStart < 10 ? "0" + selectedStart : selectedStart + "";// 修改成两位数
		String endHourString = selectedEnd < 10 ? "0" + selectedEnd : selectedEnd + "";	
		if(endHourString.equals(startHourString)){	
			alarmTimeValue.setText(R.string.alarm_all_day);
		}else{
			alarmTimeValue.setText(startHourString + ":00"
					+ "~" + endHourString + ":00");
		}
	}
	private void initEditDialog(){
		editDialog = new CustomDialog(context, R.style.MyDialog, R.layout.dialog_edittext_button);
		Window window = editDialog.getWindow();
		// The dialog is anchored to the bottom of the screen and fills the full width.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.animation); 
		bindEditDialog(window);
	}
	private void bindEditDialog(Window window) {
		dialogTitle = (TextView) window.findViewById(R.id.dialog_title_tv);
		nameEdit = (EditText) window.findViewById(R.id.name_edt);
		cancelButton = (Button) window.findViewById(R.id.cancle_btn);
		okButton = (Button) window.findViewById(R.id.ok_btn);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}
	private void toggleKeyboard(EditText editText, final String state){
		// Runs MulGatewaySetSoftInputTask once after 300 ms on a new Timer thread, not on the UI thread.
		Timer timer2 = new Timer();
		MulGatewaySetSoftInputTask task;
		task = new MulGatewaySetSoftInputTask(this, editText, state);
		timer2.schedule(task, 300);
	}

	private void renameDevice(String name){
		renameThread = new Thread(new ChangeGatewayNameTask(this, name));
		showLoading("");
		renameThread.start();
	}

	private void changePassword(String password){		
		passwordThread = new Thread(new MulGatewaySetDeleteTask(this,password));
		showLoading("");
		passwordThread.start();
	}

	private void setAlarmTime(String startTime, String endTime){
		alarmTimeThread = new Thread(new SetGatewayAlarmTimeTask(this, startTime,endTime));
		alarmTimeThread.start();
		showLoading("");
	}
	private void setSwitch(String flag){
		switchThread = new Thread(new SetGatewayAlarmTask(this, flag));
		switchThread.start();
		showLoading("");
	}
	private void initAlarmDialog(){
		alarmDialog = new CustomDialog(context, R.style.MyDialog_exit, R.layout.alarm_seekbar_time);
		Window window = alarmDialog.getWindow();
		// The alarm layout is set again as the window content before its views are looked up
		// through the window.
		window.setContentView(R.layout.alarm_seekbar_time);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animation); 
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindAlarmDialog(window);
	}
	private void bindAlarmDialog(Window window){
		alarmCancelButton = (Button) window.findViewById(R.id.cancel_btn);
		alarmOkButton = (Button) window.findViewById(R.id.OK_btn);
		alarmCancelButton.setOnClickListener(this);
		alarmOkButton.setOnClickListener(this);
		alarmTimeText = (TextView) window.findViewById(R.id.time);
		startSeekBar = (SeekBar) window.findViewById(R.id.start_progress);//定义进度条
		endSeekBar = (SeekBar) window.findViewById(R.id.end_progress);
		// With a maximum of 23, seek bar progress covers the whole hours 0 to 23.
		startSeekBar.setMax(23);
		endSeekBar.setMax(23);
		// A null or empty time keeps 0. A non-numeric time throws, which skips both selected
		// assignments; for example, start "8" and end "x" give startHour 8, while selectedStart
		// and selectedEnd stay 0.
		try {
			if(alarmStartTime != null && !alarmStartTime.equals("")){
				startHour = Integer.parseInt(alarmStartTime);
			}
			if(alarmEndTime != null && !alarmEndTime.equals("")){
				endHour = Integer.parseInt(alarmEndTime);
			}
			selectedStart = startHour;
			selectedEnd = endHour;
		} catch (Exception e) {
			e.printStackTrace();
		}
		startSeekBar.setOnSeekBarChangeListener(new AlarmHourSeekListener(this));
		endSeekBar.setOnSeekBarChangeListener(new AlarmMinuteSeekListener(this));
		
	}
	/**
	 * With these defaults, start and end are equal, so the alarm text reads all day until other
	 * hours are parsed or chosen.
	 */
	int startHour = 0;
	int endHour = 0;
	 int selectedStart = 0;
	 int selectedEnd = 0;
	 
	
	@Override
	public void onBackPressed() {
		// The result is always RESULT_OK with a non-null "alarmStartTime"; in
		// MulGatewayDeviceActivity.onActivityResult this means the alarm branch is always taken.
		Bundle bundle = new Bundle();  
		bundle.putInt("index", index);
		bundle.putString("name", deviceName);
		bundle.putString("alarmStatus", alarmStatus);

		// The hours are returned unpadded, so 7 becomes "7".
		bundle.putString("alarmStartTime",selectedStart+"");
		bundle.putString("alarmEndTime", selectedEnd+"");
		setResult(RESULT_OK, this.getIntent().putExtras(bundle));
		finish();
	}
	/**
	 * Each call creates a new LoadingDialog that the back key can cancel but an outside touch
	 * cannot.
	 */
	private void showLoading(String title){
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMode(0);
		loadingDialog.setMessage(title);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}	
}
