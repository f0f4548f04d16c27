/*
 * Dispatches MediaActivity's messages on the handler's looper: every message first goes to
 * activity.handleMessage, then its what code picks the reaction. Error codes show a dialog through
 * showLoadError, and progress codes drive a lastState percentage loop that reschedules itself on
 * mainHandler. Start_Render_Vedio starts a once-a-second PlayTimeTask and playback, and play_time
 * refreshes the rate and debug text from counters kept between calls. CountdownThread feeds
 * monitor_countDown and monitor_exit, and monitor_exit closes the activity.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.solrinor.bean.UserInfoBean;
import com.solrinor.network.VideoController;
import com.solrinor.util.AppConfig;
import com.solrinor.util.NetworkTypeUtil;

import java.util.Timer;

/**
 * 媒体消息处理器
 */
class MediaHandler extends Handler {
    final MediaActivity activity;

    MediaHandler(MediaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // activity.handleMessage sees every message before this switch, so both react to the same
        // code.
        activity.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_live_loading_failed),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case -1:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.normal_network_anomalies),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case -2:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_video_net_error),
                        activity.getResources().getString(R.string.dialog_back), "info");
                // Unlike code -1, this case closes the activity right after showing its dialog.
                activity.exitActivity();
                break;
            case 19:
                activity.loadingView.setVisibility(View.GONE);
                break;
            case 0: {
                // Each code 0 builds a new VideoController and opens it with the activity's
                // serverInfo.
                activity.networkManager = new VideoController(activity);
                activity.networkManager.openConnection(activity.serverInfo, true);
                String flag = UserInfoBean.getInstance().getVideoStatus();
                // videoStatusValue is refreshed from helper only when the user's video status is
                // the string "0"; null or any other value leaves it unchanged.
                if (flag != null && flag.equals("0")) {
                    activity.videoStatusValue = activity.helper.getInitTime();
                }
                break;
            }
            case 100:
                activity.handlePendingEvent();
                break;
            case R.id.NatChectFail:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_video_net_have_question),
                        activity.getResources().getString(R.string.normal_back), "info");
                break;
            case R.id.Device_Not_Available:
            case R.id.MEDIA_NOT_ONLINE:
                activity.showLoadStatus(activity.getString(R.string.media_live_dev_offline));
                // Both offline codes show the same status text and mark the activity as
                // initialized.
                activity.hasInitialized = true;
                break;
            case R.id.Start_Render_Vedio:
                // Both byte counters restart at zero, so the first play_time rate counts only
                // bytes read since rendering began.
                activity.pendingCloseCount = 0;
                if (activity.networkManager != null && activity.networkManager.controlSocket != null) {
                    activity.networkManager.controlSocket.totalBytesRead = 0;
                }
                activity.videoTimeTask = activity.new PlayTimeTask();
                // PlayTimeTask runs at once and then every 1000 ms on the new Timer.
                activity.checkTimer = new Timer();
                activity.checkTimer.schedule(activity.videoTimeTask, 0, 1000);
                activity.videoTimerText.setVisibility(View.VISIBLE);
                activity.isRecording = true;
                // A frame is on screen: leaving now keeps it as the camera's cover.
                activity.canSaveSnapshot = true;
                // Removing MEDIA_LOADING stops the 1%-per-second climb toward 99 once a frame is
                // on screen.
                activity.mainHandler.removeMessages(R.id.MEDIA_LOADING);
                activity.startPlayback();
                activity.stopLoading();
                if (activity.coverImage != null) {
                    activity.coverImage.setVisibility(View.GONE);
                }
                break;
            case R.id.VIDEO_UPDATE_RECORD_TIME:
                activity.blinkRecordIndicator();
                break;
            case R.id.SAVE_MP4_OK:
                activity.showMessageWithIcon(R.string.video_record_saved, R.drawable.success);
                break;
            case R.id.play_time:
                if (activity.networkManager != null && activity.networkManager.controlSocket != null) {
                    // Stats are drawn only while a control socket exists and isExiting is true.
                    if (activity.networkManager.controlSocket != null && activity.isExiting) {
                        String status = "";
                        // linkType 1 to 5 picks the link label; any other value leaves it empty.
                        switch (AppConfig.linkType) {
                            case 1:
                                status = "离线";
                                break;
                            case 2:
                                status = "内网";
                                break;
                            case 3:
                                status = "端口映射";
                                break;
                            case 4:
                                status = "NAT";
                                break;
                            case 5:
                                status = "中转";
                                break;
                        }

                        String flag = UserInfoBean.getInstance().getVideoStatus();
                        // The rate is the bytes read since the last reading times 8, over 1000,
                        // over 8, with integer division: 250000 new bytes give 2000000/1000 =
                        // 2000, then /8 = 250, shown as "250k/s".
                        int bit = (activity.networkManager.controlSocket.totalBytesRead - activity.pendingCloseCount) * 8 / 1000 / 8;
                        // fps is the number of frames rendered since the previous reading.
                        int fps = activity.networkManager.videoPlayer.renderedFrameCount - activity.pendingOpenCount;
                        // The byte rate is added to fpsAverage and the frame count to
                        // bitrateAverage, and each value is replaced by that helper's average
                        // before display.
                        activity.fpsAverage.add(bit);
                        activity.bitrateAverage.add(fps);
                        bit = activity.fpsAverage.average();
                        fps = activity.bitrateAverage.average();
                        if (fps > 30) {

                        }
                        String bitrate = bit + "k/s" + "\n";
                        // The current counts are stored so the next play_time measures only the
                        // new interval.
                        activity.pendingOpenCount = activity.networkManager.videoPlayer.renderedFrameCount;
                        activity.pendingCloseCount = activity.networkManager.controlSocket.totalBytesRead;
                        System.out.println(activity.logTag + "--playVideoInitTime-->" + activity.videoStatusValue);
                        // With showDebugInfo the text adds videoStatusValue, transport, link
                        // label, network type, target address, render mode and whole seconds since
                        // startTime; otherwise it is only the rate line.
                        String timerString = AppConfig.showDebugInfo ?
                                activity.videoStatusValue + "\n" + bitrate + (AppConfig.useTcp ? "TCP" : "UDP")
                                        + "/" + status + "\n"
                                        + "\r网络类型：" + NetworkTypeUtil.networkTypeName + "\n"
                                        + "\r目标：" + AppConfig.aimIp + ":" + AppConfig.aimPort + "\n"
                                        + "\r绘画方式：" + (AppConfig.useGlRender ? "opengl20" : "canvas")
                                        + "\n"
                                        + "\r已播放 "
                                        + ((SystemClock.elapsedRealtime() - activity.startTime) / 1000)
                                        + " 秒" : bitrate;

                        activity.videoTimerText.setText(timerString);
                        if (flag != null && flag.equals("0")) {
                            activity.videoStatusValue = activity.helper.getInitTime();
                        }
                    }
                }
                break;
            case R.id.MEDIA_ERROR:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_live_data_error),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case R.id.MEDIA_NODEV:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_live_not_find_dev),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case R.id.MEDIA_NO_SDCARD:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.dev_list_video_no_sd_card),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case R.id.MEDIA_LOADING:
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_CAMERA);
                // MEDIA_LOADING adds 1% each second up to 99, after cancelling the
                // MEDIA_CONNECT_CAMERA loop.
                if (activity.lastState < 99) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_LOADING, 1000);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_CONNECT_CAMERA:
                // Each connect phase raises lastState by 1 every 100 ms up to its cap (NWZL 60,
                // DKYS 65, DD 70, ZZ 85, CAMERA 95) and cancels earlier phase loops, so only one
                // loop runs; e.g. DD arriving at 30 cancels YW and climbs to 70 in about four
                // seconds.
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_NWZL);
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_DKYS);
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_DD);
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_ZZ);
                if (activity.lastState < 95) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_CONNECT_CAMERA, 100);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_CONNECT_DD:
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_YW);
                if (activity.lastState < 70) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_CONNECT_DD, 100);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_CONNECT_DKYS:
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_YW);
                // A phase that arrives above its cap schedules nothing and only shows the current
                // value, so the percentage never goes down.
                if (activity.lastState < 65) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_CONNECT_DKYS, 100);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_CONNECT_NWZL:
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_YW);
                if (activity.lastState < 60) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_CONNECT_NWZL, 100);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_CONNECT_ZZ:
                activity.mainHandler.removeMessages(R.id.MEDIA_CONNECT_YW);
                if (activity.lastState < 85) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_CONNECT_ZZ, 100);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_CONNECT_YW:
                // YW is the first phase, stepping every 30 ms up to 30, so it takes about 0.9 s to
                // get from 0 to 30.
                if (activity.lastState < 30) {
                    activity.lastState += 1;
                    activity.mainHandler.sendEmptyMessageDelayed(R.id.MEDIA_CONNECT_YW, 30);
                }
                activity.progressText.setText(activity.lastState + "%");
                break;
            case R.id.MEDIA_NET_CHECK_START:
                activity.progressText.setText(R.string.media_init_net_status);
                break;
            case R.id.MEDIA_ZOOM_TIP:
                // The zoom tip appears at most once, because isSnapshotSaved is set the first time
                // it is shown while isExiting is true.
                if (activity.isExiting && !activity.isSnapshotSaved) {
                    activity.isSnapshotSaved = true;
                    activity.showMessageWithIcon(R.string.media_zoom_tip, R.drawable.info);
                }
                break;
            case R.id.MEDIA_ZOOM_IN_OR_OUT:
                int zoomProgress = msg.arg1;
                // arg1 is a percentage, e.g. 150 shows as "1.5X".
                double zoomScale = zoomProgress / 100.0;
                activity.showMessageWithColor(zoomScale + "X", R.drawable.info);
                break;
            case R.id.show_controller_popwindow:
                activity.toggleControls();
                break;
            case R.id.monitor_exit:
                activity.exitActivity();
                break;
            case R.id.BACKVIDEOFILE_EMPTY:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_video_no_file),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case R.id.BACKVIDEO_END:
                activity.showLoadError(activity.context,
                        activity.getResources().getString(R.string.dialog_tip),
                        activity.getResources().getString(R.string.media_video_play_end),
                        activity.getResources().getString(R.string.dialog_back), "info");
                break;
            case R.id.send_scroll:
                activity.initViews(msg.arg1, msg.arg2);
                break;
            case R.id.checkNat_finish:
                // When the network check finishes, the YW progress loop starts and the check
                // thread is launched.
                activity.getMainHandler().sendEmptyMessage(R.id.MEDIA_CONNECT_YW);
                activity.startCheckThread();
                break;
            case R.id.monitor_countDown:
                if (activity.isExiting) {
                    // Minutes and seconds are zero-padded to two digits, e.g. arg1 5 and arg2 7
                    // show "05:07"; the text changes only while isExiting is true.
                    activity.countDownText.setText((msg.arg1 < 10 ? "0" + msg.arg1 : msg.arg1 + "") + ":" + (msg.arg2 < 10 ? "0" + msg.arg2 : msg.arg2 + ""));
                }
                break;
        }
    }
}
