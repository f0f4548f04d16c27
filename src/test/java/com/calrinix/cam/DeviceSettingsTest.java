/*
 * Drives a camera's settings screens against the test cloud. setUp makes a fresh account with one
 * online camera, listed reads that camera back through devList.do, and openInfo builds
 * DeviceInfoActivity_2 from the listed fields. Child screens are reached with AddCameraTest.next,
 * and their results are handed back with returnTo because Robolectric does not route them. Each
 * test changes a setting through the screens, then checks both what the screen shows and what the
 * cloud stored.
 */
package com.calrinix.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solrinor.bean.DeviceInfoBean;
import com.solrinor.bean.SolrinorJsonBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ApiClient;
import com.solrinor.stub.cloud.CloudServer;
import com.solrinor.util.AppConfig;
import com.solrinor.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/** A camera's settings screens (DeviceInfoActivity_2 and the screens it opens) against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
	/**
	 * Counted into uid so every test gets its own account.
	 */
	private static int users;
	private CloudServer cloud;
	private String uid;
	private String sid;

	@Before
	public void setUp() throws Exception {
		UserInfoBean.setUserInfoBean(new UserInfoBean());
		cloud = StandIns.cloud();
		uid = "ds" + (++users) + "_" + System.nanoTime();
		cloud.addAccount(uid, "secret1");
		UserInfoBean.getInstance().setPhoneNumber(uid);
		UserInfoBean.getInstance().setUserPass("secret1");
		sid = "cam" + System.nanoTime();
		cloud.addDeviceTo(uid, sid);
		cloud.setOnline(sid, true);
		// A static flag, reset so a value left by another test cannot carry over.
		AppConfig.exitFlag = false;
		ShadowToast.reset();
	}

	/** The camera as devList.do gives it to an account, or null. */
	private DeviceInfoBean listed(String account) {
		Map<String, String> p = new HashMap<String, String>();
		p.put("uid", account);
		// Fetched anew on each call, so every assertion reads what the cloud holds at that moment,
		// not a kept bean.
		SolrinorJsonBean reply = ApiClient.request(RuntimeEnvironment.getApplication(), "devList.do", p);
		for (DeviceInfoBean d : reply.getResult()) {
			// Falls through to null once the account no longer has the camera, which the delete
			// and unbind checks rely on.
			if (d.getSid().equals(sid)) return d;
		}
		return null;
	}

	private DeviceInfoBean listed() {
		return listed(uid);
	}

	/** The settings screen with the extras DeviceListActivity.openDeviceInfo gives it for the listed camera. */
	private DeviceInfoActivity_2 openInfo() {
		DeviceInfoBean d = listed();
		Context app = RuntimeEnvironment.getApplication();
		UserInfoBean.getInstance().setDevSid(d.getSid());
		UserInfoBean.getInstance().setDevName(d.getName());
		// Extra names and values in pairs, all as strings. status becomes the localized offline
		// text when getStatus() is 0 and the online text otherwise, and init is turned into a
		// string.
		String[] keys = {"sid", d.getSid(), "name", d.getName(), "remark", d.getRemark(), "ver", d.getVersion(),
				"status", app.getString(d.getStatus() == 0 ? R.string.normal_offline : R.string.normal_online),
				"ledStatus", d.getLedStatus(), "soundLeadStatus", d.getSoundLeadStatus(), "alarmStatus", d.getAlarmStatus(),
				"alarmSoundStatus", d.getAlarmSoundStatus(), "alarmStartTime", d.getAlarmStartTime(),
				"alarmEndTime", d.getAlarmEndTime(), "innerIP", d.getInnerIP(), "mac", d.getMacAddress(),
				"lock", d.getLockStatus(), "lockPsd", d.getLockPsd(), "init", d.getInit() + "", "type", d.getType(),
				"showAlarm", d.getShowAlarm(), "showOffLineModel", d.getShowOffLineModel(),
				"offlineModelStatus", d.getOfflineModelStatus(), "definition", d.getDefinition(),
				"sdcardStatus", d.getSdcardStatus(), "sdcardTotal", d.getSdcardTotal(), "sdcardAvailable", d.getSdcardAvailable(),
				"storeStatus", d.getStoreStatus(), "showLocalStore", d.getShowLocalStore(), "alarmGrade", d.getAlarmGrade(),
				"imgServer", d.getImgServer(), "flipStat", d.getFlipStat(), "wifiName", d.getWifiName(),
				"showFlipStat", d.getShowFlipStat(), "showWIFIName", d.getShowWIFIName(), "showAlarmGrade", d.getShowAlarmGrade(),
				"dynamicStore", d.getIsAutoImgQuality(), "showDynamicStore", d.getShowDynamicStore(),
				"showRealTimeUpdte", d.getShowRealTimeUpdte(), "showLED", d.getShowLED()};
		Bundle b = new Bundle();
		// Steps by two, so keys[i] is the extra name and keys[i + 1] its value.
		for (int i = 0; i < keys.length; i += 2) b.putString(keys[i], keys[i + 1]);
		// item is the list row the screen belongs to; here it is always row 0.
		b.putInt("item", 0);
		b.putSerializable("userInfoBean", UserInfoBean.getInstance());
		return Robolectric.buildActivity(DeviceInfoActivity_2.class, new Intent().putExtras(b)).setup().get();
	}

	/** The finished child's result handed to its parent, as the system does. */
	private static void returnTo(Activity parent, Activity child) {
		// receiveResult finds the parent's request by this intent, so the child must have been
		// built from the intent the parent started.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private static boolean waitAlert(final DeviceInfoActivity_2 info, final String text) throws Exception {
		// Both the visible layout and the text must match, so a hidden old alert is ignored.
		return StandIns.waitFor(() -> info.alertLayout.getVisibility() == View.VISIBLE && text.equals(StandIns.text(info, R.id.tvAlert)), 10000);
	}

	/** Ringtones the phone can play: Robolectric's media player knows none until told. */
	private static void playable(Uri... tones) {
		for (Uri tone : tones) {
			// Each tone is known as a 1000 ms clip with no preparation delay, so the media player
			// can open it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), tone),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	private static boolean waitIdle(final AlarmSetActivity alarm) throws Exception {
		// The loading dialog going away marks the end of the request.
		return StandIns.waitFor(() -> !alarm.loadingDialog.isShowing(), 10000);
	}

	@Test
	public void ledAndVoiceSwitchesAreStoredAndComeBackInTheList() throws Exception {
		final DeviceInfoActivity_2 info = openInfo();
		// LED starts at "1" on the cloud, so one click turns it to "0"; the voice switch also ends
		// at "0" after one click.
		info.findViewById(R.id.led).performClick();
		assertTrue(waitAlert(info, info.getString(R.string.dev_info_operation_successful)));
		info.findViewById(R.id.voice).performClick();
		// The voice click gives no success alert to wait for, so the test waits for commandBusy to
		// drop.
		assertTrue(StandIns.waitFor(() -> !info.commandBusy, 10000));
		assertEquals("0", listed().getLedStatus());
		assertEquals("0", listed().getSoundLeadStatus());
		info.findViewById(R.id.back).performClick();
		// Back puts the current switch values into the result intent.
		Intent result = shadowOf(info).getResultIntent();
		assertEquals("0", result.getStringExtra("ledStatus"));
		assertEquals("0", result.getStringExtra("soundLeadStatus"));
	}

	@Test
	public void switchFlipsBackWhenTheCameraHasGoneOffline() throws Exception {
		DeviceInfoActivity_2 info = openInfo();
		// The camera goes offline after the screen opened, so the screen still shows it online and
		// only the command's reply can tell.
		cloud.setOnline(sid, false);
		info.findViewById(R.id.tvLed).performClick();
		assertTrue(waitAlert(info, info.devOfflineText));
		assertFalse(info.commandBusy);
		info.onBackPressed();
		// The switch is flipped back to its old "1" in the result, and the cloud value never
		// changed.
		assertEquals("1", shadowOf(info).getResultIntent().getStringExtra("ledStatus"));
		assertEquals("1", listed().getLedStatus());
	}

	@Test
	public void voicePromptIsRefusedFromFirmware11On() throws Exception {
		// With firmware version "1.2" the voice click is refused at once: the alert is read
		// without waiting and commandBusy never rises.
		cloud.setDeviceField(sid, "version", "1.2");
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.voice).performClick();
		assertEquals(info.getString(R.string.media_live_action_no_open), StandIns.text(info, R.id.tvAlert));
		assertFalse(info.commandBusy);
	}

	@Test
	public void renameEditRemarkAndCopyMac() throws Exception {
		cloud.setDeviceField(sid, "macAddress", "00:11:22:33:44:55");
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.devName).performClick();
		final EditDevInfoActivity about = AddCameraTest.next(info, EditDevInfoActivity.class);
		// Tapping the name row opens the editor, whose devName_edit holds the new text until the
		// next button saves it.
		about.findViewById(R.id.devName).performClick();
		((EditText) about.findViewById(R.id.devName_edit)).setText("Front door");
		about.findViewById(R.id.about_device_edit_next).performClick();
		// editMode 1 is the state the screen returns to after a save, so it and the new name
		// together mark the rename as done.
		assertTrue(StandIns.waitFor(() -> about.editMode == 1 && "Front door".equals(StandIns.text(about, R.id.tvDevName)), 10000));
		about.findViewById(R.id.remark).performClick();
		((EditText) about.findViewById(R.id.devName_edit)).setText("By the gate");
		about.findViewById(R.id.about_device_edit_next).performClick();
		assertTrue(StandIns.waitFor(() -> about.editMode == 1 && "By the gate".equals(StandIns.text(about, R.id.tvRemark)), 10000));
		// The copy button puts the listed MAC address on the clipboard.
		about.findViewById(R.id.copyMac_button).performClick();
		ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("00:11:22:33:44:55", clip.getText().toString());
		about.findViewById(R.id.back).performClick();
		// The new name travels back in the about screen's result and shows on the settings screen.
		returnTo(info, about);
		assertEquals("Front door", StandIns.text(info, R.id.tvDevName));
		assertEquals("Front door", listed().getName());
		assertEquals("By the gate", listed().getRemark());
	}

	@Test
	public void onlyTheAdminCanRename() throws Exception {
		String other = "other" + System.nanoTime();
		cloud.addAccount(other, "secret2");
		cloud.addDeviceTo(other, sid);
		// The test now acts as the second account, which shares the camera; listed() reads through
		// uid, so it follows the switch.
		uid = other;
		UserInfoBean.getInstance().setPhoneNumber(other);
		DeviceInfoActivity_2 info = openInfo();
		// User management is hidden for this account.
		assertEquals(View.GONE, info.findViewById(R.id.userManage).getVisibility());
		info.findViewById(R.id.devName).performClick();
		EditDevInfoActivity about = AddCameraTest.next(info, EditDevInfoActivity.class);
		about.findViewById(R.id.devName).performClick();
		// editMode stays 1, so the tap did not open the editor.
		assertEquals(1, about.editMode);
	}

	@Test
	public void deviceStatusShowsFirmwareAndSdCardUse() throws Exception {
		cloud.setDeviceField(sid, "version", "2.1.7");
		// 32212254720 bytes is 30 GB and 8053063680 is 7.5 GB counted in 1024s, shown as "7.5GB"
		// of "30.0GB"; 22.5 GB used of 30 gives the progress of 75.
		cloud.setDeviceField(sid, "sdcardTotal", "32212254720");
		cloud.setDeviceField(sid, "sdcardAvailable", "8053063680");
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.devStatus).performClick();
		final DeviceStatusInfoActivity status = AddCameraTest.next(info, DeviceStatusInfoActivity.class);
		assertEquals("2.1.7", StandIns.text(status, R.id.tvDevVer));
		assertEquals(status.getString(R.string.dev_info_sd_status_size, "7.5GB", "30.0GB"), StandIns.text(status, R.id.tvSDStatus));
		assertTrue(StandIns.waitFor(() -> status.progressBar.getProgress() == 75, 5000));
		status.findViewById(R.id.back).performClick();
		assertTrue(status.isFinishing());
	}

	@Test
	public void deviceStatusWithoutSdCard() throws Exception {
		// sdcardStatus "0" is read as no card: empty text and no progress bar.
		cloud.setDeviceField(sid, "sdcardStatus", "0");
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.devStatus).performClick();
		DeviceStatusInfoActivity status = AddCameraTest.next(info, DeviceStatusInfoActivity.class);
		assertEquals(status.getString(R.string.dev_info_sd_status_empty), StandIns.text(status, R.id.tvSDStatus));
		assertEquals(View.GONE, status.progressBar.getVisibility());
	}

	@Test
	public void offlineRecordingInHdComesBackThroughWorkMode() throws Exception {
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.devOfflineMode).performClick();
		WorkModeActivity mode = AddCameraTest.next(info, WorkModeActivity.class);
		mode.findViewById(R.id.netbreakMode).performClick();
		final DeviceOfflineStorageActivity storage = AddCameraTest.next(mode, DeviceOfflineStorageActivity.class);
		storage.findViewById(R.id.hdLl).performClick();
		// Choosing HD puts "3" in the tip, and the same "3" reaches the cloud's definition and the
		// settings screen's result.
		assertEquals(Html.fromHtml(storage.getString(R.string.dev_info_off_tip, storage.getString(R.string.hd_mode), "3")).toString(),
				StandIns.text(storage, R.id.definitionTip_tv));
		storage.findViewById(R.id.enable_btn).performClick();
		// enable asks for confirmation first; its btnOK sends the change.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertTrue(StandIns.waitFor(() -> storage.successLayout.getVisibility() == View.VISIBLE, 10000));
		// The storage screen closes itself after showing success.
		assertTrue(StandIns.waitFor(storage::isFinishing, 5000));
		// Results are passed up one level at a time: storage to work mode, then work mode to
		// settings.
		returnTo(mode, storage);
		mode.findViewById(R.id.back).performClick();
		returnTo(info, mode);
		assertEquals(info.getString(R.string.work_mode_netbreak), StandIns.text(info, R.id.tvOffline));
		assertEquals("1", listed().getOfflineModelStatus());
		assertEquals("3", listed().getDefinition());
		info.onBackPressed();
		assertEquals("3", shadowOf(info).getResultIntent().getStringExtra("definition"));
	}

	@Test
	public void offlineRecordingNeedsAnSdCard() throws Exception {
		cloud.setDeviceField(sid, "sdcardStatus", "0");
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.devOfflineMode).performClick();
		WorkModeActivity mode = AddCameraTest.next(info, WorkModeActivity.class);
		mode.findViewById(R.id.netbreakMode).performClick();
		final DeviceOfflineStorageActivity storage = AddCameraTest.next(mode, DeviceOfflineStorageActivity.class);
		storage.findViewById(R.id.enable_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		// With no card the enable fails with the no-SD alert; back then cancels and the cloud
		// keeps "0".
		final String noCard = storage.getString(R.string.dev_list_video_no_sd_card);
		assertTrue(StandIns.waitFor(() -> noCard.equals(StandIns.text(storage, R.id.tvAlert)), 10000));
		storage.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(storage).getResultCode());
		assertEquals("0", listed().getOfflineModelStatus());
	}

	@Test
	public void soundWaveCloseOfflineGoesBackToTheList() throws Exception {
		// Offline mode on in definition "2" makes the work-mode tip read the open text followed by
		// the SD mode name.
		cloud.setDeviceField(sid, "offlineModelStatus", "1");
		cloud.setDeviceField(sid, "definition", "2");
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.devOfflineMode).performClick();
		WorkModeActivity mode = AddCameraTest.next(info, WorkModeActivity.class);
		assertEquals(mode.getString(R.string.dev_info_lock_status_open) + mode.getString(R.string.sd_mode), StandIns.text(mode, R.id.tip05));
		mode.findViewById(R.id.networingMode).performClick();
		Intent wave = shadowOf(mode).getNextStartedActivity();
		assertEquals(SoundWaveActivity.class.getName(), wave.getComponent().getClassName());
		// SoundWaveActivity (add-device area) answers its back key with this result.
		shadowOf(mode).receiveResult(wave, Activity.RESULT_OK, new Intent().putExtra("CloseOffline", "CloseOffline"));
		// The CloseOffline result passes from work mode to the settings screen, which finishes and
		// carries it on.
		returnTo(info, mode);
		assertTrue(info.isFinishing());
		assertEquals("CloseOffline", shadowOf(info).getResultIntent().getStringExtra("CloseOffline"));
	}

	@Test
	public void alarmArmSoundHoursAndGradeAreStored() throws Exception {
		// The default notification tone is made playable so the alarm screen can use it.
		playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.alarm).performClick();
		AlarmSetActivity alarm = AddCameraTest.next(info, AlarmSetActivity.class);
		// The alarm settings stay hidden while the alarm is off.
		assertEquals(View.GONE, alarm.findViewById(R.id.alarm_set_ll).getVisibility());
		alarm.findViewById(R.id.alarmSwitch).performClick();
		assertTrue(waitIdle(alarm));
		assertEquals(View.VISIBLE, alarm.findViewById(R.id.alarm_set_ll).getVisibility());
		alarm.findViewById(R.id.alarmSoundSwitch).performClick();
		assertTrue(waitIdle(alarm));
		alarm.findViewById(R.id.alarmTime).performClick();
		// Seek bar progress is the hour: 8 and 20 show as "08:00~20:00" and are stored as start
		// "8" and end "20".
		alarm.startSeekBar.setProgress(8);
		alarm.endSeekBar.setProgress(20);
		alarm.timeDialog.findViewById(R.id.OK_btn).performClick();
		assertTrue(waitIdle(alarm));
		assertEquals("08:00~20:00", StandIns.text(alarm, R.id.time));
		alarm.findViewById(R.id.alarm_grade_ll).performClick();
		Dialog grade = ShadowDialog.getLatestDialog();
		// Focusing the third option selects it, and OK stores grade "3".
		assertTrue(grade.findViewById(R.id.alarmGrade_view03).requestFocus());
		grade.findViewById(R.id.ok_btn).performClick();
		assertTrue(waitIdle(alarm));
		assertEquals(alarm.getString(R.string.dev_info_alarm_grade_03), StandIns.text(alarm, R.id.alarm_grade_status_tv));
		alarm.findViewById(R.id.back).performClick();
		returnTo(info, alarm);
		assertEquals("08:00~20:00", StandIns.text(info, R.id.tvAlarm));
		DeviceInfoBean d = listed();
		assertEquals("1", d.getAlarmStatus());
		assertEquals("1", d.getAlarmSoundStatus());
		assertEquals("8", d.getAlarmStartTime());
		assertEquals("20", d.getAlarmEndTime());
		assertEquals("3", d.getAlarmGrade());
	}

	@Test
	public void alarmRingtoneAndDoNotDisturbStayOnThePhone() throws Exception {
		// A second tone, made playable too, for the ringtone picker to return.
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		playable(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), tone);
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.alarm).performClick();
		AlarmSetActivity alarm = AddCameraTest.next(info, AlarmSetActivity.class);
		alarm.findViewById(R.id.alarmSoundSwitch).performClick();
		// The alarm is still off in this test, so the sound switch is refused with the alarm_off
		// alert.
		assertEquals(alarm.getString(R.string.alarm_off), StandIns.text(alarm, R.id.tvAlert));
		alarm.findViewById(R.id.alarmNoDisturbSwitch).performClick();
		// Do-not-disturb is kept only on the phone, as the text "true" or "false", and each click
		// flips it.
		assertEquals("true", SharedPrefs.getString(alarm, AppConfig.NO_DISTURB_KEY));
		alarm.findViewById(R.id.alarmNoDisturbSwitch).performClick();
		assertEquals("false", SharedPrefs.getString(alarm, AppConfig.NO_DISTURB_KEY));
		alarm.findViewById(R.id.alarmSoundPhone).performClick();
		Intent picker = shadowOf(alarm).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		shadowOf(alarm).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		// The picked tone is saved under a key ending in the account's uid, so each account keeps
		// its own tone.
		assertEquals(tone.toString(), SharedPrefs.getString(alarm, AppConfig.RINGTONE_KEY_PREFIX + uid));
	}

	@Test
	public void boundUsersAfterTheOwnerPassword() throws Exception {
		final String friend = "friend" + System.nanoTime();
		cloud.addAccount(friend, "secret3");
		final DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.userManage).performClick();
		// User management first asks for the account password in passDialog.
		assertTrue(info.passDialog.isShowing());
		info.passEdt.setText("wrong");
		info.passDialog.findViewById(R.id.ok_btn).performClick();
		// A wrong password gives a toast, and the same dialog accepts the next try.
		assertEquals(info.getString(R.string.login_pass_error), ShadowToast.getTextOfLatestToast());
		info.passEdt.setText("secret1");
		info.passDialog.findViewById(R.id.ok_btn).performClick();
		// The right password is checked with the cloud, so the user list only starts some time
		// later.
		assertTrue(StandIns.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null, 10000));
		UserListActivity list = AddCameraTest.next(info, UserListActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.userListView);
		// With no bound users the list holds one row, and clicking it opens the add dialog;
		// afterwards the friend takes position 0.
		assertEquals(1, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.name_edt)).setText(friend);
		add.findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> rows.getAdapter().getCount() == 2, 10000));
		assertEquals(friend, rows.getAdapter().getItem(0));
		// listed(friend) finding the camera shows the cloud bound it to the friend's account.
		assertNotNull(listed(friend));
		// simple_item_2 on the friend's row starts the unbind, and the next dialog's OK confirms
		// it.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.simple_item_2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> rows.getAdapter().getCount() == 1, 10000));
		assertNull(listed(friend));
	}

	@Test
	public void lockOfACameraWithoutPatternOpensItsSetup() throws Exception {
		String shed = "cam" + System.nanoTime();
		cloud.addDeviceTo(uid, shed);
		cloud.setDeviceField(shed, "lock", "1");
		DeviceInfoActivity_2 info = openInfo();
		assertEquals(info.getString(R.string.dev_info_lock_status_none), StandIns.text(info, R.id.tvDevLockStatus));
		info.findViewById(R.id.devLock).performClick();
		LockSetupActivity lock = AddCameraTest.next(info, LockSetupActivity.class);
		// A lock status of none opens the lock screen on its first setup page.
		assertTrue(lock.viewFlipper.getCurrentView() == lock.setupPage1);
	}

	@Test
	public void videoStorageQualityAndMotionOnly() throws Exception {
		DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.videoLL).performClick();
		final VideoSetActivity video = AddCameraTest.next(info, VideoSetActivity.class);
		// The quality choices stay hidden while storage is off.
		assertEquals(View.GONE, video.radioLayout.getVisibility());
		video.findViewById(R.id.videoSwitch_LL).performClick();
		assertTrue(StandIns.waitFor(() -> "1".equals(video.storeStatus), 10000));
		assertEquals(View.VISIBLE, video.radioLayout.getVisibility());
		// The SD radio sets quality "2", which the cloud keeps as the definition.
		video.sdRadio.performClick();
		assertTrue(StandIns.waitFor(() -> "2".equals(video.quality), 10000));
		// The dynamic row turns on motion-only storage, kept on the cloud as isAutoImgQuality "1".
		video.findViewById(R.id.videoDynamic_LL).performClick();
		assertTrue(StandIns.waitFor(() -> "1".equals(video.dynamicStore), 10000));
		DeviceInfoBean d = listed();
		assertEquals("1", d.getStoreStatus());
		assertEquals("2", d.getDefinition());
		assertEquals("1", d.getIsAutoImgQuality());
		video.findViewById(R.id.videoSwitch_LL).performClick();
		assertTrue(StandIns.waitFor(() -> "0".equals(video.storeStatus), 10000));
		assertEquals(View.GONE, video.radioLayout.getVisibility());
		assertEquals(View.VISIBLE, video.findViewById(R.id.videoSwitch_LL).getVisibility());
		video.findViewById(R.id.back).performClick();
		returnTo(info, video);
		// The storeStatus "0" returned by back shows as the closed text.
		assertEquals(info.getString(R.string.dev_info_lock_status_close), StandIns.text(info, R.id.videoStatus));
		assertEquals("0", listed().getStoreStatus());
	}

	@Test
	public void flipUpdateAndDeleteAfterThePassword() throws Exception {
		final DeviceInfoActivity_2 info = openInfo();
		info.findViewById(R.id.flipstat_LL).performClick();
		Dialog flip = ShadowDialog.getLatestDialog();
		// Focusing the down option selects it; OK stores flipStat "1".
		assertTrue(flip.findViewById(R.id.flipstat_down_view).requestFocus());
		flip.findViewById(R.id.ok_btn).performClick();
		assertTrue(StandIns.waitFor(() -> "1".equals(info.flipStat), 10000));
		assertEquals(info.getString(R.string.dev_info_flipstat_down), StandIns.text(info, R.id.flipstat_status_tv));
		assertEquals("1", listed().getFlipStat());
		info.findViewById(R.id.updateDev_ll).performClick();
		final String ok = info.getString(R.string.dev_info_operation_successful);
		// The update command has succeeded once the success toast shows.
		assertTrue(StandIns.waitFor(() -> ok.equals(ShadowToast.getTextOfLatestToast()), 10000));
		info.findViewById(R.id.dev_info_delete_btn).performClick();
		assertTrue(info.passDialog.isShowing());
		info.passEdt.setText("secret1");
		info.passDialog.findViewById(R.id.ok_btn).performClick();
		// Delete also asks for the password, then finishes the screen with "delete" set to "true"
		// in its result and removes the camera from the account.
		assertTrue(StandIns.waitFor(info::isFinishing, 10000));
		assertEquals("true", shadowOf(info).getResultIntent().getStringExtra("delete"));
		assertNull(listed());
	}

	@Test
	public void timeZonePickOpensBindingWithTheZone() {
		Intent intent = new Intent().putExtra("type", "q2");
		TimeZoneActivity zones = Robolectric.buildActivity(TimeZoneActivity.class, intent).setup().get();
		ListView list = (ListView) zones.findViewById(R.id.myListView);
		// Row 19 of the zone list is GMT+8, and it is passed to binding together with the type
		// extra the screen was given.
		list.performItemClick(null, 19, 19);
		Intent bind = shadowOf(zones).getNextStartedActivity();
		assertEquals(BindDeviceNewActivity.class.getName(), bind.getComponent().getClassName());
		assertEquals("GMT+8", bind.getStringExtra("timeZone"));
		assertEquals("q2", bind.getStringExtra("type"));
	}
}
