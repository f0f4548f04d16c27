package com.calrinix.cam;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.activity.base.InstructionsDialog;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.photoView.PhotoWallAdapter;
import com.solrinor.util.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册 (tab D of MainTabActivity): the user's snapshots and recordings under
 * AppConfig.prefix + uid, grouped by day, newest day first.
 */
public class PhotoWallAallsActivity extends Activity {

	/** 0 not selecting, 1 selecting, 2 all checked */
	public static int checkState = 0;
	/** Set after a new snapshot, recording or download; the wall reloads when it shows again. */
	public static boolean needsRefresh = false;

	String tag = PhotoWallAallsActivity.class.getSimpleName();
	Context context;
	Handler handler = new PhotoWallHandler(this);
	String albumPath;
	/** day ("yyyy.MM.dd") -> paths, filled by PhotoScanTask */
	Map<String, List<String>> dateGroups = new LinkedHashMap<String, List<String>>();
	List<String> selectedPhotos = new ArrayList<String>();
	/** the days shown, newest first */
	List<String> groupId = new ArrayList<String>();
	/** the paths of each day in groupId; null when there is nothing to show */
	List<List<String>> photos;
	PhotoWallAdapter adapter;
	AbsListView gridView;
	View emptyView;
	TextView checkAllButton;
	private TextView cancelText;
	Button deleteButton;
	View bottomBar;
	private View rootView;
	PopupWindow popupWindow;
	Dialog dialog;
	LoadingDialog deleteDialog;
	boolean busy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.activity_photowallfalls);
		albumPath = AppConfig.prefix + UserInfoBean.getInstance().getUserID() + File.separator;
		rootView = findViewById(R.id.photo_wall_root);
		gridView = (AbsListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.photo_no_photo_tv);
		cancelText = (TextView) findViewById(R.id.photo_wall_title_left_tv);
		checkAllButton = (TextView) findViewById(R.id.photo_wall_title_right_tv);
		cancelText.setOnClickListener(new PhotoWallBackListener(this));
		checkAllButton.setOnClickListener(new PhotoWallCheckAllListener(this));
		checkAllButton.setEnabled(false);
		// 底部操作栏
		bottomBar = getLayoutInflater().inflate(R.layout.photo_wall_bottom_popup_layout, null);
		deleteButton = (Button) bottomBar.findViewById(R.id.photo_wall_del_btn);
		deleteButton.setOnClickListener(new PhotoWallDeleteListener(this));
		popupWindow = new PopupWindow(bottomBar);
		Looper.myQueue().addIdleHandler(new PhotoWallPopupResizeIdleHandler(this));
		deleteDialog = new LoadingDialog(context);
		deleteDialog.setMessage(getString(R.string.normal_wait));
		deleteDialog.setCancelable(false);
		checkState = 0;
		needsRefresh = false;
		loadPhotos();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			needsRefresh = false;
			loadPhotos();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ImageDetailsActivity answers RESULT_OK when a photo was deleted there
		if (resultCode == RESULT_OK) {
			loadPhotos();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		deleteDialog.dismiss();
	}

	void loadPhotos() {
		dateGroups.clear();
		new Thread(new PhotoScanTask(this)).start();
	}

	/**
	 * Fills groupId with the days, newest first, and returns the paths of each day in that order,
	 * or null when there are none.
	 */
	List<List<String>> queryPhotos(List<String> groupId) {
		groupId.clear();
		groupId.addAll(dateGroups.keySet());
		// "yyyy.MM.dd" sorts as the dates do
		Collections.sort(groupId, Collections.reverseOrder());
		if (groupId.isEmpty()) {
			return null;
		}
		List<List<String>> result = new ArrayList<List<String>>();
		for (String day : groupId) {
			result.add(dateGroups.get(day));
		}
		return result;
	}

	/** "Jan" -> "01" ... "Dec" -> "12" (Date.toString's month) */
	String toMonthNumber(String month) {
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct",
				"Nov", "Dec" };
		for (int i = 0; i < months.length; i++) {
			if (months[i].equals(month)) {
				return i < 9 ? "0" + (i + 1) : String.valueOf(i + 1);
			}
		}
		return month;
	}

	/** 进入选择模式: the cancel text and the delete bar show. */
	void updateSelectionUi() {
		cancelText.setVisibility(View.VISIBLE);
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
		}
	}

	/** 退出选择模式 */
	void exitCheckMode() {
		checkState = 0;
		selectedPhotos.clear();
		bottomBar.setVisibility(View.GONE);
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		cancelText.setVisibility(View.GONE);
		checkAllButton.setText(R.string.normal_edit);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	void showConfirmDialog(int textRes, View.OnClickListener listenerOK) {
		dialog = new InstructionsDialog(context, R.style.MyDialog_exit, "", "",
				getString(textRes), getString(R.string.normal_cancel), listenerOK,
				new CloseDialogListener(this), "exit");
		dialog.setCancelable(true);
		dialog.show();
	}

	/** Deletes the selected photos (every photo when all are checked) on a worker thread. */
	void deleteSelected() {
		if (checkState == 2) {
			selectedPhotos.clear();
			for (List<String> paths : dateGroups.values()) {
				selectedPhotos.addAll(paths);
			}
		}
		deleteDialog.show();
		new Thread(new DeleteSelectedPhotosTask(this)).start();
	}

	/** Removes the file and its media store row. */
	void deletePhoto(String path) {
		new File(path).delete();
		if (path.endsWith(".mp4")) {
			getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?",
					new String[] { path });
		} else {
			getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
					new String[] { path });
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (checkState != 0) {
				exitCheckMode();
			} else if (busy) {
				finish();
			} else {
				busy = true;
				Toast.makeText(getApplicationContext(), R.string.normal_exit_tip,
						Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(7, 2000);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
