/*
 * Turns integer message codes posted to it into changes on the device list screen. Fetch results
 * arrive as 0, 1 or -1, deletion results as the DELDEV ids, push registration results as the
 * COMMITAPN ids and playback-list results as the BACKVIDEOlIST ids; code 19 resets the alert area,
 * 5 refreshes the adapter and -3 polls for the push device ID. Most branches first dismiss the
 * shared progress dialog, then show a timed alert or toast. Several branches read
 * activity.deviceInfos and the static list view and adapter, which must already exist.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.log.Logger;
import com.solrinor.util.AppConfig;

class DeviceListHandler extends Handler {
	final DeviceListActivity activity;

	DeviceListHandler(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		// Polls for the push channel's device ID: once it is non-empty it is stored as the user's
		// cid and passed to refreshDeviceImage, and the inner break skips the retry; an empty or
		// null ID re-posts -3 after 3000 ms, repeating until one appears.
		case -3: {

			String deviceId = "";
			// 阿里云推送通道时获取deviceId
			if (!"ALI".equals("UMENG") && "ALI".equals("ALI")) {
				// 初始化云推送通道
				CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
				pushService.setLogLevel(0);
				deviceId = pushService.getDeviceId();
			}

			if (deviceId != null) {
				if (!deviceId.equals("")) {

					UserInfoBean.getInstance().setCid(deviceId);
					activity.refreshDeviceImage(deviceId);
					break;
				}
			}

			activity.handler.sendEmptyMessageDelayed(-3, 3000);// 3秒钟以后再试试注册
		}
			break;

		case -1: // error and retry
			// Clears the loading flag so another fetch can start, and ends the pull-to-refresh
			// animation if the layout exists.
			activity.loadingFlag = false;

			if (activity.ptrLayout != null) {
				activity.ptrLayout.refreshComplete();
			}

			if (DeviceListActivity.deviceAdapter != null)
				DeviceListActivity.deviceAdapter.notifyDataSetChanged();

			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			// Either way the refresh button returns and the spinner hides; deviceInfos must not be
			// null here.
			if (activity.deviceInfos.size() == 0) {
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.refreshProgress.setVisibility(View.GONE);
			} else {
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.refreshProgress.setVisibility(View.GONE);
			}

			activity.showAlert(activity.getResources().getString(R.string.normal_network_anomalies), R.drawable.error,
					2000, View.GONE);
			break;

		case 1:// 查询失败
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			if (activity.ptrLayout != null) {

				activity.ptrLayout.refreshComplete();
			}

			activity.loadingFlag = false;
			if (activity.deviceInfos.size() == 0) {
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.refreshProgress.setVisibility(View.GONE);
			} else {
				activity.rightButton.setVisibility(View.VISIBLE);
				activity.refreshProgress.setVisibility(View.GONE);
			}
			activity.showAlert(activity.getResources().getString(R.string.dev_list_list_loading_failed),
					R.drawable.error, 2000, View.GONE);
			break;

		case R.id.BACKVIDEOlIST_SUCCESS:// 回放列表获取成功
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			// Code 19 is queued rather than run inline, so the alert area resets after this branch
			// finishes.
			activity.handler.sendEmptyMessage(19);

			DeviceListActivity.deviceListView.setEnabled(true);
			// If the time picker cannot be shown, the error falls back to code -1, which shows the
			// network-error alert.
			try {
				activity.showVideoTimePicker(activity.selectedPosition);
			} catch (Exception e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(-1);
			}

			break;

		case R.id.BACKVIDEOlIST_ERROR:// 网络异常
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			activity.handler.sendEmptyMessage(19);

			DeviceListActivity.deviceListView.setEnabled(true);

			activity.showAlert(activity.getResources().getString(R.string.dev_list_video_timeout), R.drawable.error,
					2000, View.GONE);
			break;

		case R.id.BACKVIDEOlIST_NOLIST:// 没有回放列表
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			activity.handler.sendEmptyMessage(19);

			DeviceListActivity.deviceListView.setEnabled(true);

			activity.showAlert(activity.getResources().getString(R.string.dev_list_video_no_list), R.drawable.error,
					2000, View.GONE);
			break;
		// This branch only dismisses the dialog and alerts; the alert area and the list's enabled
		// state stay as they are.
		case R.id.BACKVIDEOlIST_OFFLINE:// 摄像头不在线
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			activity.showAlert(activity.getResources().getString(R.string.normal_dev_offline), R.drawable.error,
					2000, View.GONE);
			break;

		case R.id.BACKVIDEOlIST_NOSDCARD:// 没有SD卡
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			activity.handler.sendEmptyMessage(19);

			DeviceListActivity.deviceListView.setEnabled(true);

			activity.showAlert(activity.getResources().getString(R.string.dev_list_video_no_sd_card),
					R.drawable.error, 2000, View.GONE);
			break;

		case R.id.BACKVIDEOlIST_FAIL:// 回放列表获取失败
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			DeviceListActivity.deviceListView.setEnabled(true);

			activity.showAlert(activity.getResources().getString(R.string.dev_list_video_check_sd_card),
					R.drawable.error, 2000, View.GONE);
			break;

		case R.id.BACKVIDEOlIST_DATAERROR:// SD卡数据无效
			if (DeviceListActivity.addDeviceDialog != null) {
				DeviceListActivity.addDeviceDialog.dismiss();
			}

			activity.handler.sendEmptyMessage(19);

			DeviceListActivity.deviceListView.setEnabled(true);

			activity.showAlert(activity.getResources().getString(R.string.dev_list_video_data_error),
					R.drawable.error, 2000, View.GONE);
			break;

		case 5:// 列表数据有变化，更新
			DeviceListActivity.deviceAdapter.notifyDataSetChanged();
			break;

		// Successful fetch: renders the page that DeviceListFetchTask stored and advances
		// refreshMode for the next page.
		case 0:
			activity.loadingFlag = false;

			if (DeviceListActivity.addDeviceDialog != null) {

				DeviceListActivity.addDeviceDialog.dismiss();

			}

			if (activity.ptrLayout != null)
				activity.ptrLayout.refreshComplete();

			if (activity.notices != null) {
				if (activity.notices.size() != 0) {

					NoticeBean firstNotice = (NoticeBean) activity.notices.get(0);
					String id = firstNotice.getIds();
					Logger.log(DeviceListActivity.TAG, "ids->" + id);
					// An empty id on the newest notice counts as nothing unread; otherwise
					// hasUnreadNotice decides, and a true result also raises the global new-notice
					// flag.
					if (id.equals("")) {
						UserInfoBean.getInstance().setHave_UnRead_sysMessage(false);
					} else {
						boolean ret = activity.hasUnreadNotice(id);
						if (ret == true) {
							AppConfig.hasNewNotice = true;
						}
						UserInfoBean.getInstance().setHave_UnRead_sysMessage(ret);
					}

				} else {
					UserInfoBean.getInstance().setHave_UnRead_sysMessage(false);
				}
			} else {
				UserInfoBean.getInstance().setHave_UnRead_sysMessage(false);
			}

			UserInfoBean.getInstance().setNoticeBeanList(activity.notices);

			if (AppConfig.hasNewNotice) {

				// The message dot is updated through a freshly constructed MainTabActivity
				// instance.
				MainTabActivity ii = new MainTabActivity();
				ii.updateNewMessageDot();

			}

			activity.layoutState = "0";

			// Pages after the first: a null from refreshFromCache means nothing more came back, so
			// only the loaded toast shows and refreshMode stays put.
			if (activity.refreshMode > 1) {

				if (activity.refreshFromCache() != null) {

					activity.refreshMode = activity.refreshMode + 1;
					DeviceListActivity.deviceAdapter.notifyDataSetChanged();

					try {
						// Scrolls to just past the old end of the list, e.g. 30 items after
						// appending 10 gives position 30 - 10 + 1 = 21.
						DeviceListActivity.deviceListView
								.smoothScrollToPosition(activity.deviceInfos.size() - activity.cachedDeviceInfos.size() + 1);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					Toast.makeText(DeviceListActivity.parentContext, R.string.normal_loaded, Toast.LENGTH_SHORT).show();
				}

			} else {
				// A first page with no devices shows the add-device view instead of the list.
				if (activity.refreshMode == 1 && activity.deviceInfos.size() == 0) {

					activity.showAddDeviceView();

					activity.rightButton.setVisibility(View.VISIBLE);
					activity.refreshProgress.setVisibility(View.GONE);

				} else {

					activity.showListView();

					activity.rightButton.setVisibility(View.VISIBLE);
					activity.refreshProgress.setVisibility(View.GONE);

				}
				// A null buildDeviceList result skips setup and leaves refreshMode unchanged, so
				// the next fetch asks for the same page again.
				if (activity.buildDeviceList() != null) {
					activity.setupListView();
					DeviceListActivity.deviceAdapter.notifyDataSetChanged();

					if (activity.loadListMode() == 2) {
						activity.switchToLargeView();
					}

					try {
						// Restores the scroll saved by PlaybackStartListener, or the top when a
						// refresh listener has reset both values to 0.
						DeviceListActivity.deviceListView.setSelectionFromTop(activity.savedItemIndex, activity.savedItemTop);
					} catch (Exception e) {
						e.printStackTrace();
					}

					activity.refreshMode = activity.refreshMode + 1;
				}

			}
			break;
		case R.id.COMMITAPN_OK:
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();
			break;
		// ERROR and NOUSR both end in the same update-failed toast; OK only closes the dialog.
		case R.id.COMMITAPN_ERROR:
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();
			Toast.makeText(DeviceListActivity.parentContext, R.string.dev_list_update_failed, Toast.LENGTH_SHORT).show();
			break;
		case R.id.COMMITAPN_NOUSR:
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();
			Toast.makeText(DeviceListActivity.parentContext, R.string.dev_list_update_failed, Toast.LENGTH_SHORT).show();
			break;
		case R.id.DELDEV_SUCCESS:// 删除摄像头成功

			// Removes the row at selectedPosition, so that index must still point to the device
			// the deletion was sent for; NODEV replies land here too.
			DeviceListActivity.deviceAdapter.removeItem(activity.selectedPosition);
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();
			activity.showAlert(activity.getResources().getString(R.string.dev_list_del_succeed), R.drawable.success,
					2000, View.GONE);
			break;

		case R.id.DELDEV_FAIL:// 删除摄像头失败
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();

			activity.showAlert(activity.getResources().getString(R.string.dev_list_dev_failed), R.drawable.error,
					2000, View.GONE);
			break;

		case R.id.DELDEV_ERRORPSD:// 密码错误
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();

			activity.showAlert(activity.getResources().getString(R.string.dev_list_dev_pass_error), R.drawable.error,
					2000, View.GONE);
			break;

		case 7:
			// Clears the static exitPressed flag besides closing the dialog.
			DeviceListActivity.exitPressed = false;
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();
			break;

		case 8:
			if (DeviceListActivity.addDeviceDialog != null)
				DeviceListActivity.addDeviceDialog.dismiss();
			break;

		case 19:
			// Hides the alert layout and its progress spinner while leaving the alert image
			// visible for the next alert.
			activity.alertLayout.setVisibility(View.GONE);
			activity.alertImage.setVisibility(View.VISIBLE);
			activity.alertProgress.setVisibility(View.GONE);
			break;

		case R.id.AUTO_REFRESH:
			// Starts a pull-to-refresh programmatically when the layout exists.
			if (activity.ptrLayout != null) {
				activity.ptrLayout.autoRefresh();
			}
			break;

		default:
			break;
		}

	}
}
