/*
 * Binds alarm-message rows to per-row maps and runs a video download for each row from its
 * download button. bindView reads the row's status fields and sets text, icons, progress bar and
 * button visibility from them. It also writes the computed local video path back into the map
 * under "path". A download click either starts a background thread through startDownload or stops
 * it through cancelDownload. Both change the row map and call notifyDataSetChanged, so the next
 * bind redraws the row. The checked-item array, isEditMode and selectedPosition are static, so all
 * instances share them.
 */
package com.solrinor.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrinor.dialog.LoadingDialog;
import com.solrinor.bean.ServerInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ConnectionManager;
import com.solrinor.util.AppConfig;
import com.calrinix.cam.R;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AlarmMessageAdapter extends SimpleAdapter {
	private static final String TAG = AlarmMessageAdapter.class
			.getSimpleName();
	private LayoutInflater inflater;
	Context context;
	List<Map<String, Object>> items;
	/** 子项的复用布局ID */
	private int itemLayout;
	private ViewHolder holder;
	private Map<String, ?> currentItem;
	LoadingDialog loadingDialog;
	/**
	 * Static, so each new adapter replaces the array that getCheckedItems hands to every caller.
	 */
	private static SparseBooleanArray checkedItems;
	/**
	 * Overwritten by every bind and by every startDownload, so it holds the serial of whichever
	 * row was touched last.
	 */
	String serialNumber = null;
	String alarmId = null;
	public boolean showDelete = false;
	public static boolean isEditMode = false;
	public static int selectedPosition = -1;
	private static final int STATUS_PENDING = 60;
	private static final int STATUS_RUNNING = 61;
	private static final int STATUS_DONE = 62;
	/** 视频下载 **/
	public static final int CODE_DOWNLOAD = 0x41;
	public static final int CODE_CANCEL_DOWNLOAD = 0x42;
	 InstructionsDialog confirmDialog;
	 InstructionsDialog infoDialog;
	int lastPosition = -1;
	/**
	 * Handler supplied by the owner; receives CAMERA_OFFLINE when a download is requested for an
	 * offline device.
	 */
	Handler callbackHandler;
	ServerInfoBean serverInfo = null;
	Runnable downloadTask = new DeleteAlarmTask(this);
	/** 是否对点击事件监听 **/
	boolean enabled = true;
	/**
	 * Receives PHONE_NO_SDCARD when a download is requested while external storage is not mounted.
	 */
	Handler errorHandler = new DownloadHandler(this);
	UserInfoBean userInfo = UserInfoBean.getInstance();
	/**
	 * Keeps the same list it hands to SimpleAdapter, so values written into items (path, progress,
	 * downloadStatus, downThread) are what the next getView reads.
	 */
	public AlarmMessageAdapter(Context context,
			List<Map<String, Object>> items, int itemLayout, String[] from,
			int[] to, Handler mHandler) {
		super(context, items, itemLayout, from, to);
		this.context = context;
		this.items = items;
		this.itemLayout = itemLayout;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.callbackHandler = mHandler;
		checkedItems = new SparseBooleanArray();

	}

	/**
	 * SparseBooleanArray可以根据索引位置保存若干个布尔值，得到存放每一个item是否被选择的checkboxs
	 * 
	 * @return the checkedItems
	 */
	public static SparseBooleanArray getCheckedItems() {
		return checkedItems;
	}

	/**
	 * @param newCheckedItems
	 *            the checkedItems to set
	 */
	public static void setCheckedItems(SparseBooleanArray newCheckedItems) {
		// Replaces the shared static array for every instance, not just this one.
		checkedItems = newCheckedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent, itemLayout);
	}

	/**
	 * Each status value is read with toString and then Integer.parseInt. Each row map must
	 * therefore hold numeric alarmStatus, isDownload, progress, progressIsShow and downloadStatus,
	 * plus non-null isTerminal, seriaNumber, tvAlarmTime, deviceName and deviceStatus. A missing
	 * key throws NullPointerException and a non-numeric value throws NumberFormatException.
	 */
	private View bindView(int position, View convertView, ViewGroup parent,
			int resource) {
		currentItem = items.get(position);

		// Child lookups run only for a freshly inflated row; a recycled row takes its ViewHolder
		// from the tag. The holder field is overwritten on each call, so it refers to the row
		// bound most recently.
		if (convertView == null) {
			convertView = inflater.inflate(resource, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
			holder.playIcon = (ImageView) convertView
					.findViewById(R.id.play_img);
			holder.newMessageIcon = (ImageView) convertView
					.findViewById(R.id.alarm_new_message_imageV);
			holder.downloadProgress = (ProgressBar) convertView
					.findViewById(R.id.message_center_alarma_dwon_progress);
			holder.downloadButton = (ImageView) convertView
					.findViewById(R.id.dwon_video_btn);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.btnDelAlarmMess);
			holder.deviceNameView = (TextView) convertView
					.findViewById(R.id.deviceName);
			holder.alarmTimeView = (TextView) convertView
					.findViewById(R.id.tvAlarmTime);
			holder.offlineIcon = (ImageView) convertView
					.findViewById(R.id.offline_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int alarmStatus = Integer.parseInt(currentItem.get("alarmStatus")
				.toString());
		int isDownload = Integer.parseInt(currentItem.get("isDownload").toString());
		String isTerminal = currentItem.get("isTerminal").toString();
		int progress = Integer.parseInt(currentItem.get("progress").toString());
		final Object img = items.get(position).get("img");
		final String deviceName = items.get(position).get("deviceName")
				.toString();
		final String alarmTime = items.get(position).get("tvAlarmTime")
				.toString();
		final String deviceStatus = (String) items.get(position).get(
				"deviceStatus");
		final String offlineStatus = context.getResources().getString(
				R.string.normal_offline);
		serialNumber = items.get(position).get("seriaNumber").toString();
		// Strips separators from the alarm time, so "aa-bb cc:dd" becomes "aabbccdd". This compact
		// form is part of the file name.
		String tempTime = items.get(position).get("tvAlarmTime").toString()
				.replace("-", "").replace(" ", "").replace(":", "");
		int progressIsShow = Integer.parseInt(items.get(position)
				.get("progressIsShow").toString());
		int downloadStatus = Integer.parseInt(items.get(position)
				.get("downloadStatus").toString());
		// 设置listview中文本显示
		holder.deviceNameView.setText(deviceName);
		holder.alarmTimeView.setText(alarmTime);
		holder.downloadProgress.setProgress(progress);
		// 本地视频文件路径
		String path = new StringBuilder(String.valueOf(AppConfig.videoPath))
				.append(UserInfoBean.getInstance().getUserID())
				.append(File.separator).append(serialNumber).append(tempTime)
				.append(".mp4").toString();
		File videoFile = new File(path);
		// Rewritten on every bind. cancelDownload derives the partial .temp file from this value,
		// so a row that was never bound gets no temp cleanup or progress reset.
		items.get(position).put("path", path);
		// A downloadStatus of 0 means no download is running and shows the download icon; any
		// other value shows the cancel icon.
		if (downloadStatus == 0) {
			holder.downloadButton
					.setImageResource(R.drawable.message_center_download);
		} else {
			holder.downloadButton
					.setImageResource(R.drawable.message_center_cancel);
		}
		// isDownload为1时根据本地文件是否存在显示播放或下载按钮
		if (isDownload == 1) {
			// The downloaded flag is set here and is never cleared anywhere in this class.
			if (videoFile.exists()) {
				items.get(position).put("downloaded", "1");
				holder.playIcon.setVisibility(View.VISIBLE);
				holder.downloadButton.setVisibility(View.INVISIBLE);
			} else {
				holder.playIcon.setVisibility(View.INVISIBLE);
				holder.downloadButton.setVisibility(View.VISIBLE);
			}
		} else {
			holder.downloadButton.setVisibility(View.INVISIBLE);
			holder.playIcon.setVisibility(View.INVISIBLE);
		}
		// 判断进度条是否显示
		if (progressIsShow == 1) {
			holder.downloadProgress.setVisibility(View.VISIBLE);
		} else {
			holder.downloadProgress.setVisibility(View.INVISIBLE);
		}
		// New listeners are attached on every bind, so the captured position always matches the
		// row the recycled view now shows.
		holder.deleteButton
				.setOnClickListener(new DeleteClickListener(this, position));
		holder.downloadButton.setOnClickListener(new DownloadClickListener(
				holder.downloadProgress, position));
		// 设置是否显示删除按钮
		if (showDelete) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.GONE);
		}
		// 新消息0是查看1是未查看
		if (alarmStatus == 0) {
			holder.newMessageIcon.setVisibility(View.GONE);
		} else {
			holder.newMessageIcon.setVisibility(View.VISIBLE);
		}
		// 判断设备是否在线
		if (deviceStatus.equals(offlineStatus)) {
			// 设备终结
			if (isTerminal.equals("1")) {
				holder.offlineIcon.setVisibility(View.GONE);
			} else {
				holder.offlineIcon.setVisibility(View.VISIBLE);
			}
		} else {
			holder.offlineIcon.setVisibility(View.INVISIBLE);
		}
		// 设置初始图片
		if (img instanceof Integer) {
			this.setViewImage(holder.thumbnail, (Integer) img);
		} else if (img instanceof Bitmap) {
			this.setViewBitmap(holder.thumbnail, (Bitmap) img);
		}
		// 设置视频图片长宽
		int layoutWidth = 0;
		// ScreenUtil reads the width through its static context, so the context is set first.
		// Width 1080 gives 1080*3/5-70 = 578 and a height of 578*3/5 = 346. The 480 fallback gives
		// 218 and 130.
		ScreenUtil.context = context;
		layoutWidth = ScreenUtil.getScreenWidth() * 3 / 5 - 70;
		ScreenUtil.getScreenHeight();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(layoutWidth, layoutWidth * 3 / 5);
		holder.thumbnail.setLayoutParams(lp);
		// 根据isTerminal来判断设备是否终结，1是已终结
		if (isTerminal.equals("1")) {
			holder.thumbnail.setVisibility(View.GONE);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * The action is decided from the row's downloadStatus at click time, not at bind time.
	 */
	class DownloadClickListener implements View.OnClickListener {
		private ProgressBar progressBar;
		private int position;

		public DownloadClickListener(ProgressBar progressBar, int position) {
			this.progressBar = progressBar;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int downloadStatus = Integer.parseInt(items.get(position)
					.get("downloadStatus").toString());
			String deviceStatus = items.get(position).get("deviceStatus")
					.toString();
			// Status 0 means idle. An offline device is reported to callbackHandler and missing
			// storage to errorHandler; otherwise the download starts. Any other status cancels the
			// download.
			if (downloadStatus == 0) {
				if (deviceStatus.equals(context
						.getString(R.string.normal_offline))) {
					callbackHandler.sendEmptyMessage(R.id.CAMERA_OFFLINE);
				} else {
					// 判断SD卡是否存在
					if (!Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						errorHandler.sendEmptyMessage(R.id.PHONE_NO_SDCARD);
						return;
					}
					 startDownload(position);
				}
			} else {
			 cancelDownload(position);
			}

		}
	}

	/**
	 * 开始下载该位置视频
	 * 
	 * @param position
	 */
	private void startDownload(int position) {
		// Serial and compact time go into the shared UserInfoBean singleton before the thread
		// starts.
		serialNumber = items.get(position).get("seriaNumber").toString();
		alarmId = items.get(position).get("alarmID").toString();
		String tempTime = items.get(position).get("tvAlarmTime").toString()
				.replace("-", "").replace(" ", "").replace(":", "");
		UserInfoBean ub = UserInfoBean.getInstance();
		ub.setDevSid(serialNumber);
		ub.setPlayBackDate(tempTime);
		// progressIsShow is stored as the string "1" and downloadStatus as the Integer 1. bindView
		// parses both through toString, so either form works.
		items.get(position).put("progressIsShow", "1");
		items.get(position).put("downloadStatus", 1);
		// Refreshed before the thread starts so the row immediately shows the progress bar and the
		// cancel icon.
		notifyDataSetChanged();
		Thread downThread = new Thread(createDownloadTask(position));
		downThread.start();
		// Kept in the row map so that cancelDownload can interrupt it.
		items.get(position).put("downThread", downThread);
	}

	/**
	 * 取消该位置视频的下载
	 * 
	 * @param position
	 */
	final void cancelDownload(int position) {
		// 进行取消下载
		 items.get(position).put("downloadStatus", 0);
		if (items.get(position).get("downThread") != null) {
			((Thread) items.get(position).get("downThread")).interrupt();
		}
		if (items.get(position).get("downloadSocket") != null) {
			((ConnectionManager) items.get(position).get("downloadSocket"))
					.disconnect();
		}
		/** 删除未下载完成的.temp文件 **/
		if (items.get(position).get("path") != null) {
			String path = items.get(position).get("path").toString();
			// ".../ST.mp4" becomes ".../ST.temp". A finished .mp4 is left in place.
			path = path.replace(".mp4", ".temp");
			File videoFile = new File(path);
			videoFile.delete();
			items.get(position).put("progress", "0");
			items.get(position).put("progressIsShow", "0");
			notifyDataSetChanged();
		}
	}

	private Runnable createDownloadTask(int position) {
		return new DownloadVideoTask(this, position);
	}

	@Override
	public void setViewImage(ImageView v, int value) {
		v.setImageResource(value);
	}

	public void setViewBitmap(ImageView v, Bitmap bitmap) {
		v.setImageBitmap(bitmap);
	}

	/**
	 * Changes only the row whose ViewHolder was bound last. Calling this before any bind throws
	 * NullPointerException.
	 */
	public void setDeleteButtonVisibility(int status) {
		holder.deleteButton.setVisibility(status);
	}

	/**
	 * Cached in each row's tag so recycled rows skip the findViewById calls.
	 */
	public class ViewHolder {
		public ImageView thumbnail;
		public ImageButton deleteButton;
		public ImageView downloadButton;
		public TextView deviceNameView;
		public TextView alarmTimeView;
		public ImageView newMessageIcon;
		public ProgressBar downloadProgress;
		public ImageView playIcon;
		public ImageView offlineIcon;
	}

	/**
	 * 显示确认对话框
	 * 
	 * @param context
	 *            Activity的上下文对象
	 * @param title
	 *            对话框的标题
	 * @param instructions
	 *            提示语
	 * @param confirm
	 *            确定按钮的名称
	 * @param cancel
	 *            取消按钮的名称
	 * @param confirmListener
	 *            确定按钮点击事件
	 * @param cancellistener
	 *            取消按钮点击事件
	 */
	final void showConfirmDialog(Context context, String title,
			String instructions, String confirm, String cancel,
			View.OnClickListener confirmListener, View.OnClickListener cancellistener) {
		// A new dialog replaces confirmDialog on every call. It cannot be dismissed with the back
		// key, so one of its two buttons has to close it.
		confirmDialog = new InstructionsDialog(context,
				R.style.MyDialog, title, instructions, confirm, cancel,
				confirmListener, cancellistener);
		confirmDialog.setCancelable(false);
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

	/**
	 * The back key can cancel this dialog, but a touch outside it cannot.
	 */
	void showLoading(String message) {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(message);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}

	/**
	 * 提示错误对话框
	 * 
	 * @param context
	 *            Activity的上下文对象
	 * @param title
	 *            对话框的标题
	 * @param info
	 *            对话框的内容
	 * @param confirm
	 *            确定按钮的名称
	 */
	public void showInfoDialog(Context context, String title, String info,
			String confirm) {
		// Dismisses an info dialog that is still showing before building a new one, so this
		// adapter shows at most one at a time.
		if (infoDialog != null) {
			if (infoDialog.isShowing()) {
				infoDialog.dismiss();
			}
		}
		infoDialog = new InstructionsDialog(context,
				R.style.MyDialog, title, info, confirm, "info",
				new DismissClickListener(this));
		infoDialog.setCancelable(false);
		// context must be an Activity, or the cast throws ClassCastException. Showing is skipped
		// while that Activity is finishing.
		if (!infoDialog.isShowing() && !((Activity) context).isFinishing()) {
			infoDialog.show();
		}
	}

	/**
	 * 将视频文件加入到本地视频库中
	 * 
	 * @param title
	 *            保存视频的名
	 */
	void saveVideoToGallery(String title) {
		// Save the name and description of a video in a ContentValues map.
		long dateTaken = System.currentTimeMillis();
		Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		// Uses the same videoPath and userID prefix as bindView, so a title of serial plus compact
		// time points at the downloaded file.
		String filePath = new StringBuilder(String.valueOf(AppConfig.videoPath))
				.append(UserInfoBean.getInstance().getUserID()).append("/")
				.append(title).append(".mp4").toString();
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Video.Media.TITLE, title);
		values.put(MediaStore.Video.Media.DISPLAY_NAME,
				new StringBuilder(String.valueOf(title)).append(".mp4").toString());
		values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
		// DATA carries the absolute file path; the insert registers that existing file with
		// MediaStore rather than writing any video bytes.
		values.put(MediaStore.Video.Media.DATA, filePath);
		context.getContentResolver().insert(videoUri, values);

	}
}
