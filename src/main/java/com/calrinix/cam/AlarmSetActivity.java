/*
 * Shows and edits a device's alarm settings: the arm switch, the alarm sound switch, a no-disturb
 * switch kept on the phone, the notification ringtone, an hour range and an alarm grade. onCreate
 * reads the starting values from the launching intent's extras, builds the time and grade bottom
 * dialogs, and paints each switch from those values. The arm and sound clicks flip the local flag
 * and switch image first, then show a loading dialog and start a new thread on a Runnable that was
 * built with this activity, sharing its package-visible fields such as alarmSwitchValue,
 * soundSwitchValue and handler. onBackPressed hands the current flags, hours and grade back to the
 * caller as a RESULT_OK result.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.activity.view.CustomDialog;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;
import com.solrinor.util.SharedPrefs;

/**
 * One OnClickListener serves the main layout and the views inside both dialogs, so onClick
 * branches on view id or view reference.
 */
public class AlarmSetActivity extends BaseActivity implements OnClickListener {
	private final String tag = AlarmSetActivity.class.getSimpleName();
	/**
	 * showAlert posts delayed message 19 to this handler, which is built with this activity.
	 */
	Handler handler = new AlarmSetHandler(this);
	String deviceId;
	/**
	 * The device counts as offline when this "status" extra equals the normal_offline string; the
	 * arm switch and the time dialog's OK button check this before uploading.
	 */
	private String deviceStatus;
	private String startTime;
	private String endTime;
	private String soundStatus;
	/**
	 * "0" means disarmed and any other non-empty value means armed; null or empty leaves
	 * alarmEnabled false and the settings block's visibility as the layout set it.
	 */
	String alarmStatus;
	String alarmGrade;
	private String showAlarmGrade;
	Context context;
	private TextView titleText;
	private View backView;
	private Button nextButton;
	private View alarmSwitchView;
	private View soundSwitchView;
	private View soundPhoneView;
	private View alarmTimeView;
	private TextView alarmStatusText;
	private TextView soundStatusText;
	private TextView alarmTimeText;
	private String offlineText;
	String devOfflineText;
	LinearLayout alertLayout;
	private TextView alertText;
	ImageView alertImage;
	ProgressBar alertProgress;
	LoadingDialog loadingDialog;
	private View alarmGradeLayout;
	TextView alarmGradeStatus;
	/**
	 * startHour and endHour hold the hours parsed from the extras, and the selected copies hold
	 * the hours shown in the UI and returned by onBackPressed.
	 */
	int startHour = 0;
	int endHour = 0;
	int selectedStartHour = 0;
	int selectedEndHour = 0;
	boolean alarmEnabled;
	private boolean soundEnabled;
	/**
	 * Set to "on" or "off" just before the matching upload thread starts.
	 */
	String alarmSwitchValue;
	String soundSwitchValue;
	CustomDialog timeDialog;
	private CustomDialog gradeDialog;
	TextView dialogTimeText;
	SeekBar startSeekBar;
	SeekBar endSeekBar;
	private Thread workerThread;
	private Button timeOkButton;
	private final int codeFirst = 10;
	private final int codeSecond = 11;
	private final int codeThird = 12;
	private final int codeFourth = 13;
	private View gradeView01;
	private View gradeView02;
	private View gradeView03;
	private TextView gradeText01;
	private TextView gradeText02;
	private TextView gradeText03;
	private Button gradeOkButton;
	private Button timeCancelButton;
	/**
	 * Each Runnable is built once, and every click starts a new Thread on the same instance.
	 */
	Runnable alarmSwitchTask = new AlarmStatusUploader(this);
	Runnable saveTask = new AlarmTimeUploader(this);
	Runnable soundTask = new AlarmSoundUploader(this);
	private TextView ringtoneText;
	String unusedValue;
	private View noDisturbSwitchView;
	private TextView noDisturbText;
	private boolean  noDisturbEnabled;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_set);
		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.navigation);
		context = AlarmSetActivity.this;
		// With no extras, every string field stays null, and the checks below fall back to their
		// defaults.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			deviceId = bundle.getString("sid");
			deviceStatus = bundle.getString("status");
			alarmStatus = bundle.getString("alarmStatus");
			soundStatus = bundle.getString("alarmSoundStatus");
			startTime = bundle.getString("alarmStartTime");
			endTime = bundle.getString("alarmEndTime");
			alarmGrade = bundle.getString("alarmGrade");
			showAlarmGrade = bundle.getString("showAlarmGrade");
		}
		offlineText = this.getResources().getString(R.string.normal_offline);
		devOfflineText = this.getResources().getString(R.string.normal_dev_offline);
		titleText = (TextView) findViewById(R.id.Titletext);
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		titleText.setText(R.string.title_activity_alarm_set);
		nextButton.setVisibility(View.INVISIBLE);
		backView.setOnClickListener(new BackClickListener(this));
		alertLayout = (LinearLayout) findViewById(R.id.voice_rcd_hint_alert);
		alertText = (TextView) findViewById(R.id.tvAlert);
		alertImage = (ImageView) findViewById(R.id.imageAlert);
		alertProgress = (ProgressBar) findViewById(R.id.prgreBarAlert);
		alarmStatusText = (TextView) findViewById(R.id.tvAlarm);
		soundStatusText = (TextView) findViewById(R.id.tvAlarmSound);
		alarmTimeText = (TextView) findViewById(R.id.time);
		alarmSwitchView = findViewById(R.id.alarmSwitch);
		soundSwitchView = findViewById(R.id.alarmSoundSwitch);
		alarmTimeView = findViewById(R.id.alarmTime);
		noDisturbSwitchView = findViewById(R.id.alarmNoDisturbSwitch);
		noDisturbText=(TextView) findViewById(R.id.tvNoDisturb);
		soundPhoneView = findViewById(R.id.alarmSoundPhone);
		alarmGradeLayout = findViewById(R.id.alarm_grade_ll);
		alarmGradeStatus = (TextView) findViewById(R.id.alarm_grade_status_tv);
		ringtoneText = (TextView) findViewById(R.id.ringTv);
		alarmSwitchView.setOnClickListener(this);
		soundSwitchView.setOnClickListener(this);
		alarmTimeView.setOnClickListener(this);
		noDisturbSwitchView.setOnClickListener(this);
		soundPhoneView.setOnClickListener(this);
		alarmGradeLayout.setOnClickListener(this);
		// The grade row and its divider are hidden when showAlarmGrade is missing or "0";
		// otherwise the label is set for grades "1" to "3" and keeps the layout's text for any
		// other value.
		if (showAlarmGrade == null || showAlarmGrade.equals("0")) {
			Logger.log(tag, "showAlarmGrade->" + showAlarmGrade);
			alarmGradeLayout.setVisibility(View.GONE);
			findViewById(R.id.alarm_grade_line).setVisibility(View.GONE);
		} else {
			if (alarmGrade == null) {
			} else if (alarmGrade.equals("1")) {
				alarmGradeStatus.setText(R.string.dev_info_alarm_grade_01);
			} else if (alarmGrade.equals("2")) {
				alarmGradeStatus.setText(R.string.dev_info_alarm_grade_02);
			} else if (alarmGrade.equals("3")) {
				alarmGradeStatus.setText(R.string.dev_info_alarm_grade_03);
			}
		}
		// The key is the prefix plus the current user ID, so each user keeps a separate ringtone;
		// with no stored value the system's default notification sound is shown.
		String ringtone = SharedPrefs.getString(context,
				AppConfig.RINGTONE_KEY_PREFIX + UserInfoBean.getInstance().getUserID());
		if (ringtone == null || ringtone.equals("")) {
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone rt = RingtoneManager.getRingtone(context, uri);
			String ringName = rt.getTitle(context);
			ringtoneText.setText(ringName);
		} else {
			Uri uri = Uri.parse(ringtone);
			Ringtone rt = RingtoneManager.getRingtone(context, uri);
			String ringName = rt.getTitle(context);
			ringtoneText.setText(ringName);
		}
		// 设备布撤防状态
		if (alarmStatus != null && !alarmStatus.equals("")) {
			if (alarmStatus.equals("0")) {
				alarmEnabled = false;
				alarmStatusText
						.setBackgroundResource(R.drawable.ic_switch_off);
			} else {
				alarmEnabled = true;
				alarmStatusText.setBackgroundResource(R.drawable.ic_switch_on);
			}
		}
		// 设备声音状态
		if (soundStatus != null && !soundStatus.equals("")) {
			if (soundStatus.equals("0")) {
				soundEnabled = false;
				soundStatusText.setBackgroundResource(R.drawable.ic_switch_off);
			} else {
				soundEnabled = true;
				soundStatusText.setBackgroundResource(R.drawable.ic_switch_on);
			}
		}
		// Only the exact text "true" turns the switch on, which matches the
		// String.valueOf(boolean) text onClick stores.
		String stringValue01=SharedPrefs.getString(context, AppConfig.NO_DISTURB_KEY);
		if (stringValue01.equals("true")) {
			noDisturbEnabled = true;
			noDisturbText.setBackgroundResource(R.drawable.ic_switch_on);
		}else {
			noDisturbEnabled = false;
			noDisturbText.setBackgroundResource(R.drawable.ic_switch_off);
		}
		// createTimeDialog must run before updateTimeText, because bindTimeViews copies the parsed
		// extra hours into selectedStartHour and selectedEndHour; in the other order the label
		// would show the default 0 to 0, that is, all day.
		this.createTimeDialog();
		this.updateTimeText();
		this.createGradeDialog();
		this.updateAlarmSetVisibility();
	}

	final void updateAlarmSetVisibility() {
		// 设备布撤防状态
		if (alarmStatus != null && !alarmStatus.equals("")) {
			if (alarmStatus.equals("0")) {
				findViewById(R.id.alarm_set_ll).setVisibility(View.GONE);
			} else {
				findViewById(R.id.alarm_set_ll).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Pads each selected hour to two digits, so start 8 and end 20 give "08:00~20:00"; equal
	 * hours, such as 0 and 0, show the all-day string instead of a range.
	 */
	final void updateTimeText() {
		String stime = (selectedStartHour < 10) ? ("0" + selectedStartHour)
				: String.valueOf(selectedStartHour);
		String etime = (selectedEndHour < 10) ? ("0" + selectedEndHour)
				: String.valueOf(selectedEndHour);
		if (etime.equals(stime)) {
			alarmTimeText.setText(R.string.alarm_all_day);
		} else {
			alarmTimeText.setText(stime + ":00~" + etime + ":00");
		}
	}

	/**
	 * Flips only the local flag and image; no upload is started here.
	 */
	final void toggleAlarm() {
		alarmEnabled = !alarmEnabled;
		if (alarmEnabled) {
			alarmStatusText.setBackgroundResource(R.drawable.ic_switch_on);
		} else {
			alarmStatusText.setBackgroundResource(R.drawable.ic_switch_off);
		}
	}

	final void toggleSound() {
		soundEnabled = !soundEnabled;
		if (soundEnabled) {
			soundStatusText.setBackgroundResource(R.drawable.ic_switch_on);
		} else {
			soundStatusText.setBackgroundResource(R.drawable.ic_switch_off);
		}
	}

	/**
	 * A new LoadingDialog is made on each call and replaces the field's reference; the back key
	 * can cancel it, but a touch outside cannot.
	 */
	private void showLoading(String msg) {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setMode(0);
		loadingDialog.setMessage(msg);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}

	/**
	 * Any pending message 19 is removed first, so a new alert restarts the timer instead of ending
	 * on an earlier alert's schedule; a delay of -1 schedules nothing.
	 */
	final void showAlert(String msg, int imageId, long delay) {
		handler.removeMessages(19);
		alertProgress.setVisibility(View.GONE);
		alertImage.setVisibility(View.VISIBLE);
		alertText.setText(msg);
		alertImage.setImageResource(imageId);
		alertLayout.setVisibility(View.VISIBLE);
		if (delay != -1) {
			handler.sendEmptyMessageDelayed(19, delay);
		}
	}

	@Override
	public void onClick(View v) {
		// The offline check returns before the flag changes, so an offline device keeps its shown
		// state.
		if (v.getId() == R.id.alarmSwitch) {
			if (deviceStatus.equals(offlineText)) {
				showAlert(devOfflineText, R.drawable.error, 2000);
				return;
			}
			// The switch is flipped before the upload runs; alarmSwitchValue tells alarmSwitchTask
			// which state to send.
			if (!alarmEnabled) {
				alarmSwitchValue = "on";
				alarmEnabled = true;
				alarmStatusText.setBackgroundResource(R.drawable.ic_switch_on);
				this.showLoading("");
			} else {
				alarmSwitchValue = "off";
				alarmEnabled = false;
				alarmStatusText.setBackgroundResource(R.drawable.ic_switch_off);
				this.showLoading("");
			}
			new Thread(alarmSwitchTask).start();
		}
		// Sound can only be toggled while the device is armed; otherwise an alert is shown and no
		// thread starts.
		if (v.getId() == R.id.alarmSoundSwitch) {
			if (!alarmEnabled) {
				showAlert(getString(R.string.alarm_off), R.drawable.error, 2000);
				return;
			} else {
				if (!soundEnabled) {
					soundSwitchValue = "on";
					soundEnabled = true;
					soundStatusText
							.setBackgroundResource(R.drawable.ic_switch_on);
					this.showLoading("");
				} else {
					soundSwitchValue = "off";
					soundEnabled = false;
					soundStatusText
							.setBackgroundResource(R.drawable.ic_switch_off);
					this.showLoading("");
				}
			}
			new Thread(soundTask).start();
		}
		// 免打扰只保存在本机，读取时只认"true"
		if (v.getId() == R.id.alarmNoDisturbSwitch) {
			noDisturbEnabled = !noDisturbEnabled;
			noDisturbText.setBackgroundResource(noDisturbEnabled ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
			SharedPrefs.putString(context, AppConfig.NO_DISTURB_KEY, String.valueOf(noDisturbEnabled));
		}
		v.getId();
		// The seek bars are reset to the selected hours on each open; for example, 6 and 18 fill
		// alarm_set_time_2 with "06:00" and "18:00", while equal hours show the all-day text.
		if (v.getId() == R.id.alarmTime) {
			if (!alarmEnabled) {
				showAlert(getString(R.string.alarm_off), R.drawable.error, 2000);
				return;
			}
			startSeekBar.setProgress(selectedStartHour);
			endSeekBar.setProgress(selectedEndHour);
			String stime = (selectedStartHour < 10) ? ("0" + selectedStartHour)
					: String.valueOf(selectedStartHour);
			String etime = (selectedEndHour < 10) ? ("0" + selectedEndHour)
					: String.valueOf(selectedEndHour);
			if (etime.equals(stime)) {
				String allDay = getString(R.string.alarm_set_time);
				dialogTimeText.setText(allDay + "："
						+ getString(R.string.alarm_all_day));
			} else {
				dialogTimeText
						.setText(getString(
								R.string.alarm_set_time_2,
								stime + ":00",
								etime + ":00"));
			}
			timeDialog.show();
		}
		if (v.getId() == R.id.cancel_btn) {
			timeDialog.dismiss();
		}
		// The time dialog's OK button starts saveTask after the offline check; this branch does
		// not dismiss the dialog.
		if (v.getId() == R.id.OK_btn) {
			if (deviceStatus.equals(offlineText)) {
				showAlert(devOfflineText, R.drawable.error, 2000);
				return;
			}
			showLoading("");
			new Thread(saveTask).start();
		}
		// The picked ringtone comes back through onActivityResult with request code 0.
		if (v.getId() == R.id.alarmSoundPhone) {
			Intent intent = new Intent(
					RingtoneManager.ACTION_RINGTONE_PICKER);
			// 铃声类型：系统铃声，来电铃声，通知消息铃声，闹铃
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
					RingtoneManager.TYPE_NOTIFICATION);
			// 显示静音
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
			// 显示“默认”的铃声项
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
			// “默认”项对应的铃声Uri
			intent.putExtra(
					RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
					RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// 设置选择界面的标题
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
					R.string.alarm_set_ring_title);

			startActivityForResult(intent, 0);
		}
		// In both dialog code paths, focus marks the selected grade: the current grade's row is
		// given focus each time the dialog opens.
		if (v == alarmGradeLayout) {
			if (gradeDialog != null) {
				gradeDialog.show();
			}
			if (alarmGrade == null) {
			} else if (alarmGrade.equals("1")) {
				gradeView01.setFocusable(true);
				gradeView01.setFocusableInTouchMode(true);
				gradeView01.requestFocus();
			} else if (alarmGrade.equals("2")) {
				gradeView02.setFocusable(true);
				gradeView02.setFocusableInTouchMode(true);
				gradeView02.requestFocus();
			} else if (alarmGrade.equals("3")) {
				gradeView03.setFocusable(true);
				gradeView03.setFocusableInTouchMode(true);
				gradeView03.requestFocus();
			}
		}
		// The focused row is taken as the chosen grade, and saveGrade runs only when it differs
		// from alarmGrade; the dialog is dismissed in every case.
		if (v == gradeOkButton) {
			if (gradeView01.isFocused() && !alarmGrade.equals("1")) {
				saveGrade("1");
			} else if (gradeView02.isFocused() && !alarmGrade.equals("2")) {
				saveGrade("2");
			} else if (gradeView03.isFocused() && !alarmGrade.equals("3")) {
				saveGrade("3");
			}
			if (gradeDialog != null) {
				gradeDialog.dismiss();
			}
		}

	}

	// 保存所选铃声并显示其名称
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Only the result code is checked, not the request code; the picked URI is stored as its
		// string form, which onCreate turns back into a Uri with Uri.parse.
		super.onActivityResult(requestCode, resultCode, i);
		if (resultCode == Activity.RESULT_OK) {
			Uri pickedUri = i
					.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			SharedPrefs.putString(context, AppConfig.RINGTONE_KEY_PREFIX
					+ UserInfoBean.getInstance().getUserID(), pickedUri + "");
			Ringtone rt = RingtoneManager.getRingtone(context, pickedUri);
			String ringName = rt.getTitle(context);
			ringtoneText.setText(ringName);
		}
	}

	/**
	 * Builds the grade dialog as a full-width sheet anchored to the bottom of the screen with the
	 * shared animation style.
	 */
	private void createGradeDialog() {
		gradeDialog = new CustomDialog(context, R.style.MyDialog,
				R.layout.dialog_alarmgrade);
		Window win = gradeDialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		win.setWindowAnimations(R.style.animation);
		bindGradeViews(win);
	}

	private void bindGradeViews(Window win) {
		gradeView01 = win.findViewById(R.id.alarmGrade_view01);
		gradeView02 = win.findViewById(R.id.alarmGrade_view02);
		gradeView03 = win.findViewById(R.id.alarmGrade_view03);
		gradeText01 = (TextView) win.findViewById(R.id.alarmGrade_01_tv);
		gradeText02 = (TextView) win.findViewById(R.id.alarmGrade_02_tv);
		gradeText03 = (TextView) win.findViewById(R.id.alarmGrade_03_tv);
		gradeOkButton = (Button) win.findViewById(R.id.ok_btn);
		// Gives the current grade's row initial focus so that an OK press with no change finds the
		// current grade and uploads nothing.
		if (alarmGrade == null) {

		} else if (alarmGrade.equals("1")) {
			gradeView01.setFocusable(true);
			gradeView01.setFocusableInTouchMode(true);
			gradeView01.requestFocus();
		} else if (alarmGrade.equals("2")) {
			gradeView02.setFocusable(true);
			gradeView02.setFocusableInTouchMode(true);
			gradeView02.requestFocus();
		} else if (alarmGrade.equals("3")) {
			gradeView03.setFocusable(true);
			gradeView03.setFocusableInTouchMode(true);
			gradeView03.requestFocus();
		}
		gradeView01.setOnClickListener(this);
		gradeView02.setOnClickListener(this);
		gradeView03.setOnClickListener(this);
		gradeOkButton.setOnClickListener(this);
	}

	/**
	 * Builds the hour-range dialog the same way as the grade dialog, and also sets the window's
	 * content to the seek-bar layout.
	 */
	private void createTimeDialog() {
		timeDialog = new CustomDialog(context, R.style.MyDialog_exit,
				R.layout.alarm_seekbar_time);
		Window win = timeDialog.getWindow();
		win.setContentView(R.layout.alarm_seekbar_time);
		win.setGravity(Gravity.BOTTOM);
		win.setWindowAnimations(R.style.animation);
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindTimeViews(win);
	}

	private void bindTimeViews(Window win) {
		timeCancelButton = (Button) win.findViewById(R.id.cancel_btn);
		timeOkButton = (Button) win.findViewById(R.id.OK_btn);
		timeCancelButton.setOnClickListener(this);
		timeOkButton.setOnClickListener(this);
		dialogTimeText = (TextView) win.findViewById(R.id.time);
		startSeekBar = (SeekBar) win.findViewById(R.id.start_progress);
		endSeekBar = (SeekBar) win.findViewById(R.id.end_progress);
		// A maximum of 23 makes each bar's progress an hour from 0 to 23.
		startSeekBar.setMax(23);
		endSeekBar.setMax(23);
		// If a parse throws, the selected hours are not copied and stay 0; for example, start "7"
		// with end "x" sets startHour to 7 but leaves both selected hours at 0, which reads as all
		// day.
		try {
			if (startTime != null && !startTime.equals("")) {
				startHour = Integer.parseInt(startTime);
			}
			if (endTime != null && !endTime.equals("")) {
				endHour = Integer.parseInt(endTime);
			}
			selectedStartHour = startHour;
			selectedEndHour = endHour;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each listener is given this activity, so it can reach the package-visible hour fields
		// and dialogTimeText.
		startSeekBar
				.setOnSeekBarChangeListener(new StartTimeSeekListener(this));
		endSeekBar.setOnSeekBarChangeListener(new EndTimeSeekListener(this));
	}

	/**
	 * Uploads the chosen grade on a new thread, showing the loading dialog before the thread
	 * starts.
	 */
	private void saveGrade(String grade) {
		workerThread = new Thread(new AlarmGradeUploader(this, grade));
		showLoading("");
		workerThread.start();
	}

	/**
	 * Maps the flags back to "1" or "0" and writes the sound flag into soundStatus; the hours are
	 * returned unpadded, so hour 8 comes back as "8".
	 */
	@Override
	public void onBackPressed() {
		String alarmState = "1";
		if (alarmEnabled) {
			alarmState = "1";
		} else {
			alarmState = "0";
		}
		if (soundEnabled) {
			soundStatus = "1";
		} else {
			soundStatus = "0";
		}
		Bundle bundle = new Bundle();
		bundle.putString("alarmStatus", "" + alarmState);
		bundle.putString("alarmStartTime", selectedStartHour + "");
		bundle.putString("alarmEndTime", selectedEndHour + "");
		bundle.putString("alarmSoundStatus", soundStatus + "");
		bundle.putString("alarmGrade", alarmGrade);
		// The result reuses the launching intent, so the keys put here replace the extras the
		// activity was started with.
		this.setResult(Activity.RESULT_OK, getIntent().putExtras(bundle));
		this.finish();
	}
}
