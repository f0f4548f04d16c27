/*
 * Shows a device's alarms as list rows. getAlarmItems turns alarmList into one map per alarm, and
 * updateList wraps those maps in an AlarmMessageAdapter, attaches the click and long-click
 * listeners and starts AlarmImageLoadThread. The same handler is given to the adapter.
 * showTipDialog keeps its dialog in popupDialog so AlarmDismissClickListener can reach it.
 * getAlarmItems must run before updateList, because updateList uses the itemList field that
 * getAlarmItems fills.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.solrinor.activity.base.AlarmMessageAdapter;
import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.bean.AlarmBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报警消息 (older single-list screen; the alarm tab of MessageCenterActivity took its place and
 * nothing opens this one). AlarmFetchRunnable loads page 1, AlarmMessageHandler redraws,
 * AlarmImageLoadThread fetches the images, AlarmItemClickListener opens the playback.
 */
public class AlarmMessageActivity extends Activity {

	static String TAG = AlarmMessageActivity.class.getSimpleName();
	/**
	 * Read once from the UserInfoBean singleton when the activity object is created, so a later
	 * change of user is not seen here.
	 */
	String userId = UserInfoBean.getInstance().getUserID();
	Context context = this;
	Handler handler = new AlarmMessageHandler(this);
	List<AlarmBean> alarmList;
	List<Map<String, Object>> itemList;
	ListView listView;
	AlarmMessageAdapter adapter;
	/** 设备地址 (link and relay server), stored by AlarmFetchRunnable */
	UserInfoBean serverInfoBean = UserInfoBean.getInstance();
	String offlineStatus;
	int itemIndex;
	int itemTop;
	LoadingDialog loadingDialog;
	Vibrator vibrator;
	Button editButton;
	View emptyView;
	Dialog popupDialog;

	/**
	 * Rows for the adapter, one per alarm; null only when no list came.
	 */
	List<Map<String, Object>> getAlarmItems() {
		// Without a list, the previous itemList is left as it was, and null is returned for the
		// caller to check.
		if (alarmList == null) {
			return null;
		}
		offlineStatus = getString(R.string.normal_offline);
		itemList = new ArrayList<Map<String, Object>>();
		for (AlarmBean alarm : alarmList) {
			Map<String, Object> map = new HashMap<String, Object>();
			String lock = alarm.getDevInfo().getLockStatus();
			// Lock status "1" picks the lock icon; any other value, null included, gives the
			// normal video icon.
			map.put("img", "1".equals(lock) ? R.drawable.video_lock : R.drawable.video_icon);
			map.put("deviceName", alarm.getDevInfo().getName());
			// Status 0 means offline; every other value is shown as online.
			map.put("deviceStatus", alarm.getDevInfo().getStatus() == 0 ? offlineStatus
					: getString(R.string.normal_online));
			map.put("tvAlarmTime", alarm.getAlarmTime());
			map.put("seriaNumber", alarm.getDevInfo().getSid());
			map.put("alarmID", alarm.getAlarmID());
			map.put("alarmStatus", alarm.getIsRead());
			map.put("devVer", alarm.getDevInfo().getVersion());
			map.put("url", alarm.getDevInfo().getImg());
			// Numbers and flags are stored as strings, e.g. an init of 1 becomes "1".
			map.put("init", String.valueOf(alarm.getDevInfo().getInit()));
			map.put("lock", lock);
			map.put("isDownload", String.valueOf(alarm.getIsDownload()));
			map.put("isTerminal", String.valueOf(alarm.getIsTerminalAlarm()));
			map.put("progress", "0");
			map.put("progressIsShow", "0");
			map.put("downloadStatus", "0");
			itemList.add(map);
		}
		return itemList;
	}

	void updateList() {
		// The key and view-id arrays pair by index, so deviceName goes to R.id.deviceName, img to
		// R.id.img, and so on; the other map keys are not bound by this call.
		adapter = new AlarmMessageAdapter(this, itemList, R.layout.activity_alarm_list,
				new String[] { "deviceName", "deviceStatus", "img", "tvAlarmTime" },
				new int[] { R.id.deviceName, R.id.deviceStatus, R.id.img, R.id.tvAlarmTime }, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AlarmItemClickListener(this));
		listView.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
		// Each call starts another image thread, so calling updateList twice runs two loads over
		// the same rows.
		new AlarmImageLoadThread(this).start();
	}

	void showTipDialog(Context context, String title, String msg, String btn, String type) {
		popupDialog = new InstructionsDialog(context, R.style.MyDialog, title, msg, btn, type,
				new AlarmDismissClickListener(this));
		// Not cancelable, so neither back nor an outside tap closes it; the dialog's button, wired
		// to AlarmDismissClickListener, is the way out.
		popupDialog.setCancelable(false);
		popupDialog.show();
	}
}
