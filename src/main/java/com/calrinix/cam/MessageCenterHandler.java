/*
 * Handles the messages that MessageCenterActivity's worker threads post, such as 5 from
 * AlarmImageLoaderThread, and updates the alarm and system-notice lists on the handler's thread.
 * Before each switch it refreshes the new-message indicators. alarmPageNum and sysPageNum hold the
 * next page to load: first-page results rebuild a list, later pages append to it, and the "no more
 * data" footer tracks whether paging should go on. Most results stop pull-to-refresh by posting -2
 * after animDuration and dismiss loadingDialog when it exists. Errors show an alert through
 * showAlert.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageCenterHandler extends Handler {

    MessageCenterHandler(MessageCenterActivity messagecenteractivity)
    {
        super();
        activity = messagecenteractivity;
    }

    final MessageCenterActivity activity;

    @Override
    public void handleMessage(Message message)
    {
        // Runs for every message, including codes the switch ignores.
        activity.refreshNewIndicators();
        switch(message.what)
        {
        case -3:
            activity.dismissEditPopup();
            break;
        case -2:
            activity.stopRefresh();
            break;
        case -1:
        {
            // After a network failure, -2 stops the refresh 100 ms later rather than at once.
            activity.handler.sendEmptyMessageDelayed(-2, 100L);
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            activity.showAlert(activity.getString(R.string.normal_network_anomalies), R.drawable.error, 2000L, 8);
            // Page 0 of the pager shows alarms and page 1 shows system notices; the failure tip
            // appears only on the tab that is showing.
            int i1 = activity.pager.getCurrentItem();
            if(i1 == 0 || i1 == 1)
            {
                if(i1 == 0)
                {
                    // During paging (page above 1) the footer is re-enabled so the user can load
                    // more again.
                    if(activity.alarmPageNum > 1)
                        activity.alarmListView.setNoMoreData(false);
                    // The failure tip replaces the list only when there is nothing to show; loaded
                    // items stay visible.
                    if(activity.alarms == null || activity.alarms.size() == 0)
                    {
                        activity.alarmFailTip.setVisibility(View.VISIBLE);
                        activity.alarmNoMessageText.setVisibility(View.GONE);
                        activity.alarmListView.setVisibility(View.GONE);
                    }
                } else
                if(activity.notices == null || activity.notices.size() == 0)
                {
                    activity.sysFailTip.setVisibility(View.VISIBLE);
                    activity.sysNoMessageText.setVisibility(View.GONE);
                    activity.sysListView.setVisibility(View.GONE);
                }
            }
            break;
        }
        // Sent once for each image AlarmImageLoaderThread stores, so the row redraws with its
        // picture.
        case 5:
            activity.alarmAdapter.notifyDataSetChanged();
            break;
        case 7:
            activity.exitPending = false;
            break;
        case 8:
            activity.stopRefresh();
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            break;
        case 9:
            activity.dismissEditPopup();
            break;
        case 19:
            activity.alertLayout.setVisibility(View.GONE);
            activity.alertProgress.setVisibility(View.GONE);
            activity.alertImage.setVisibility(View.VISIBLE);
            break;
        case 100:
            activity.alarmAdapter.notifyDataSetChanged();
            break;
        case 101:
            activity.showAlert(activity.getString(R.string.alarm_del_dev_none), R.drawable.error, 2000L, 8);
            break;
        case 102:
            activity.showAlert(activity.getString(R.string.normal_network_error), R.drawable.error, 2000L, 8);
            break;
        case R.id.GETALARM_OK:
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            // A page number above 1 means this result is a further page. appendAlarmList returning
            // null ends paging; otherwise the page counter moves on, for example from 2 to 3.
            if(activity.alarmPageNum > 1)
            {
                if(activity.appendAlarmList() == null)
                {
                    activity.alarmListView.setNoMoreData(true);
                } else
                {
                    activity.alarmListView.setNoMoreData(false);
                    activity.alarmPageNum = 1 + activity.alarmPageNum;
                }
            } else
            {
                activity.alarmListView.setNoMoreData(false);
                // A first-page result rebuilds the whole list; a null from buildAlarmList means no
                // alarms, so the empty text is shown.
                activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
                if(activity.buildAlarmList() == null)
                {
                    activity.alarmListView.setVisibility(View.GONE);
                    activity.alarmFailTip.setVisibility(View.GONE);
                    activity.alarmNoMessageText.setVisibility(View.VISIBLE);
                    // The empty text tells apart a user with an I2 device, who simply has no
                    // messages, from one without.
                    if(activity.hasI2Device)
                    {
                        if(activity.alarmNoMessageText != null)
                            activity.alarmNoMessageText.setText(R.string.alarm_no_message);
                    } else
                    if(activity.alarmNoMessageText != null)
                        activity.alarmNoMessageText.setText(R.string.alarm_no_alarm_device);
                    activity.refreshNewIndicators();
                } else
                {
                    activity.alarmNoMessageText.setVisibility(View.GONE);
                    activity.alarmListView.setVisibility(View.VISIBLE);
                    activity.alarmFailTip.setVisibility(View.GONE);
                    activity.bindAlarmItemEvents();
                    activity.alarmAdapter.notifyDataSetChanged();
                    // After the first page loads the counter becomes 2, so the next load-more asks
                    // for page 2.
                    activity.alarmPageNum = 1 + activity.alarmPageNum;
                }
                try
                {
                    // Restores the scroll position saved before the reload; an out-of-range
                    // position is printed and ignored.
                    activity.alarmListView.setSelectionFromTop(activity.savedItemIndex, activity.savedItemTop);
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            }
            break;
        case R.id.ALARM_BEFORHAND:
            // Rebuilds the list like a first-page result, but the page counter stays the same and
            // loadingDialog is not dismissed.
            activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
            if(activity.buildAlarmList() == null)
            {
                activity.alarmListView.setVisibility(View.GONE);
                activity.alarmFailTip.setVisibility(View.GONE);
                activity.alarmNoMessageText.setVisibility(View.VISIBLE);
                if(activity.hasI2Device)
                {
                    if(activity.alarmNoMessageText != null)
                        activity.alarmNoMessageText.setText(R.string.alarm_no_message);
                } else
                if(activity.alarmNoMessageText != null)
                    activity.alarmNoMessageText.setText(R.string.alarm_no_alarm_device);
            } else
            {
                activity.alarmNoMessageText.setVisibility(View.GONE);
                activity.alarmListView.setVisibility(View.VISIBLE);
                activity.alarmFailTip.setVisibility(View.GONE);
                activity.bindAlarmItemEvents();
                activity.alarmAdapter.notifyDataSetChanged();
            }
            try
            {
                activity.alarmListView.setSelectionFromTop(activity.savedItemIndex, activity.savedItemTop);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
            break;
        case R.id.GETALARM_ERROR:
            // With the counter above 2, at least two pages are already loaded, so only the footer
            // is re-enabled. Otherwise the refresh is stopped and the dialog dismissed.
            if(activity.alarmPageNum > 2)
            {
                activity.alarmListView.setNoMoreData(false);
            } else
            {
                activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
                if(activity.loadingDialog != null)
                    activity.loadingDialog.dismiss();
            }
            break;
        case R.id.GETALARM_NOUSR:
            // Unlike GETALARM_ERROR, a missing-user result always stops the refresh and dismisses
            // the dialog.
            if(activity.alarmPageNum > 2)
                activity.alarmListView.setNoMoreData(false);
            activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            break;
        case R.id.ALARMMESS_REMOVE_OK:
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            // A successful delete clears the new-alarm flag, resets paging and scroll to the top,
            // and reloads page 1 on a new thread running alarmLoader.
            activity.userInfo.setHave_new_alarmMessage(false);
            activity.refreshNewIndicators();
            activity.showLoading("");
            activity.alarmPageNum = 1;
            activity.savedItemIndex = 0;
            activity.savedItemTop = 0;
            (new Thread(activity.alarmLoader)).start();
            break;
        case R.id.ALARMMESS_REMOVE_NODEV:
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            activity.showAlert(activity.getString(R.string.alarm_del_dev_none), R.drawable.error, 2000L, 8);
            break;
        case R.id.ALARMMESS_REMOVE_NOPOWER:
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            activity.showAlert(activity.getString(R.string.alarm_del_no_power), R.drawable.error, 2000L, 8);
            break;
        case R.id.ALARMMESS_REMOVE_ERROR:
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            activity.showAlert(activity.getString(R.string.normal_network_error), R.drawable.error, 2000L, 8);
            break;
        case R.id.SYSMESS_OK:
            activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            // A non-null notice list is shown and the page counter advances. A null on page 1
            // means no notices at all; a null on a later page only ends paging.
            if(activity.buildSysList() != null)
            {
                activity.sysNoMessageText.setVisibility(View.GONE);
                activity.sysListView.setVisibility(View.VISIBLE);
                activity.sysFailTip.setVisibility(View.GONE);
                activity.sysListView.setNoMoreData(false);
                activity.sysPageNum = 1 + activity.sysPageNum;
            } else
            if(activity.sysPageNum == 1)
            {
                activity.sysNoMessageText.setVisibility(View.VISIBLE);
                activity.sysListView.setVisibility(View.GONE);
                activity.sysFailTip.setVisibility(View.GONE);
            } else
            {
                activity.sysListView.setNoMoreData(true);
            }
            break;
        case R.id.SYSMESS_ERROR:
            activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            break;
        case R.id.SYSMESS_NOUSR:
            activity.handler.sendEmptyMessageDelayed(-2, activity.animDuration);
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            break;
        case R.id.MESSAGE_MARK_ALL_ERROR:
            if(activity.loadingDialog != null)
                activity.loadingDialog.dismiss();
            activity.showAlert(activity.getString(R.string.message_center_mark_all_error), R.drawable.error, 2000L, 8);
            break;
        case R.id.CAMERA_OFFLINE:
            activity.showAlert(activity.getString(R.string.normal_dev_offline), R.drawable.error, 2000L, 8);
            break;
        default:
            break;
        }
    }
}
