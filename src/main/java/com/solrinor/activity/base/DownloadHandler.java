/*
 * Main-thread handler for the alarm list adapter that turns codes from the download and delete
 * tasks into UI changes: toasts, info dialogs, row-map updates and list refreshes. For downloads,
 * arg1 carries the row index in most codes. Code 60 opens a ConnectionManager for that row, codes
 * 65 and 66 write progress and completion into the row map, and failure codes cancel that row's
 * download. Delete results dismiss the loading view, and success removes the row at lastPosition
 * from both the adapter and the activity's alarm list.
 */
package com.solrinor.activity.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.ConnectionManager;
import com.calrinix.cam.MessageCenterActivity;
import com.calrinix.cam.PhotoWallAallsActivity;
import com.calrinix.cam.R;

import java.util.Map;

/**
 * 自定义Handler，用于UI更新
 */
class DownloadHandler extends Handler {

	final AlarmMessageAdapter adapter;

	DownloadHandler(final AlarmMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Used by the cancel branches; in code 65, arg1 is the progress instead, and codes 65 and
		// 66 take the row from arg2.
		int idx = message.arg1;
		switch (message.what) {
		// DeleteAlarmTask sends this when the delete request returns no reply.
		case -1:// 网络异常
			if (adapter.loadingDialog != null) {
				adapter.loadingDialog.dismiss();
			}
			Toast.makeText(adapter.context, R.string.normal_network_anomalies,
					Toast.LENGTH_SHORT).show();
			break;
		// The manager is given errorHandler and the row index, so its reports come back to this
		// handler. adapter.serverInfo must already hold the route set by the request task.
		case 60:
			// 建立下载连接
			ConnectionManager connectMgr = new ConnectionManager(
					adapter.errorHandler, message.arg1, adapter.context);
			Map<String, Object> item = adapter.items
					.get(message.arg1);
			item.put("downloadSocket", connectMgr);
			connectMgr.connect(adapter.serverInfo, true);
			break;
		case 61:
			adapter.cancelDownload(idx);
			Toast.makeText(adapter.context, R.string.message_center_mark_all_error,
					Toast.LENGTH_SHORT).show();
			break;
		case 65:
			int progress = message.arg1;
			int position = message.arg2;
			Map<String, Object> progressItem = adapter.items.get(position);
			progressItem.put("progress", progress + "");
			// Throttles redraws. The first progress update clears enabled and schedules code 100 a
			// second later; later updates only write the map until 100 redraws and sets enabled
			// again. Updates of 10, 20 and 30 within one second therefore cause a single redraw.
			if (adapter.enabled) {
				adapter.enabled = false;
				adapter.errorHandler.sendEmptyMessageDelayed(100, 1000);
			}
			break;
		case 66:
			// 文件下载完成
			adapter.saveVideoToGallery(message.obj.toString());
			Toast.makeText(adapter.context, R.string.download_finish,
					Toast.LENGTH_SHORT).show();
			adapter.items.get(message.arg2).put("downloaded", "1");
			adapter.items.get(message.arg2).put("progressIsShow", "0");
			// downloadStatus is stored as an Integer, while the other row flags are strings.
			adapter.items.get(message.arg2).put("downloadStatus", 0); // 已下载完成
			adapter.notifyDataSetChanged();
			break;
		case 100:
			adapter.notifyDataSetChanged();
			adapter.enabled = true;
			// 更新相册数据
			PhotoWallAallsActivity.needsRefresh = true;
			break;
		case R.id.link_timeout:
			adapter.cancelDownload(idx);
			adapter.showInfoDialog(
					adapter.context,
					adapter.context.getString(R.string.dialog_tip),
					adapter.context.getString(R.string.dev_list_video_timeout),
					adapter.context.getString(R.string.dialog_back));
			break;
		case R.id.BACKVIDEOFILE_EMPTY:
			adapter.cancelDownload(idx);
			adapter.showInfoDialog(
					adapter.context,
					adapter.context.getString(R.string.dialog_tip),
					adapter.context.getString(R.string.media_video_no_file),
					adapter.context.getString(R.string.dialog_back));
			break;
		case R.id.ALARMMESS_REMOVE_OK:
			// 删除成功
			if (adapter.loadingDialog != null) {
				adapter.loadingDialog.dismiss();
			}
			// Removing the same index from both lists requires the adapter rows and the activity's
			// alarms to hold the same entries in the same order. The adapter's context must be a
			// MessageCenterActivity, or the cast throws.
			adapter.items.remove(adapter.lastPosition);
			((MessageCenterActivity) adapter.context).alarms
					.remove(adapter.lastPosition);
			// Once no alarms remain, the new-alarm flag is cleared.
			if (((MessageCenterActivity) adapter.context).alarms.size() == 0) {
				UserInfoBean.getInstance().setHave_new_alarmMessage(false);
			}
			adapter.notifyDataSetChanged();
			adapter.callbackHandler
					.sendEmptyMessage(9);
			break;
		case R.id.ALARMMESS_REMOVE_NODEV:
			// 设备不存在
			if (adapter.loadingDialog != null) {
				adapter.loadingDialog.dismiss();
			}
			Toast.makeText(adapter.context, R.string.alarm_del_dev_none,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.ALARMMESS_REMOVE_NOPOWER:
			// 无删除权限
			if (adapter.loadingDialog != null) {
				adapter.loadingDialog.dismiss();
			}
			Toast.makeText(adapter.context, R.string.alarm_del_no_power,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.ALARMMESS_REMOVE_ERROR:
			// 服务器异常,请稍后重试
			if (adapter.loadingDialog != null) {
				adapter.loadingDialog.dismiss();
			}
			Toast.makeText(adapter.context, R.string.normal_network_error,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.MEDIA_NO_SDCARD:
			adapter.cancelDownload(idx);
			adapter.showInfoDialog(adapter.context,
					adapter.context.getString(R.string.dialog_tip),
					adapter.context.getString(R.string.dev_list_video_no_sd_card),
					adapter.context.getString(R.string.dialog_back));
			break;
		case R.id.MEDIA_ERROR:
			adapter.cancelDownload(idx);
			adapter.showInfoDialog(
					adapter.context,
					adapter.context.getString(R.string.dialog_tip),
					adapter.context.getString(R.string.media_live_data_error),
					adapter.context.getString(R.string.dialog_back));
			break;
		case R.id.MEDIA_NODEV:
			adapter.cancelDownload(idx);
			adapter.showInfoDialog(
					adapter.context,
					adapter.context.getString(R.string.dialog_tip),
					adapter.context.getString(R.string.media_live_not_find_dev),
					adapter.context.getString(R.string.dialog_back));
			break;
		// Offline only cancels the row's download, with no dialog.
		case R.id.CAMERA_OFFLINE:
			adapter.cancelDownload(idx);
			break;
		case R.id.PHONE_NO_SDCARD:
			adapter.cancelDownload(idx);
			adapter.showInfoDialog(
					adapter.context,
					adapter.context.getString(R.string.dialog_tip),
					adapter.context.getString(R.string.media_live_no_sd_card),
					adapter.context.getString(R.string.dialog_back));
			break;
		default:
			break;
		}
	}
}
