/*
 * Updates the playback list loading dialog on the UI thread from the codes posted by the list
 * loading task: -1 for a network failure, 0 for success and 1 for a rejected request. Every one of
 * these schedules message 5, which dismisses the dialog. Only success binds the list and attaches
 * the item click listener.
 */
package com.calrinix.cam;

import android.os.Handler;
import android.os.Message;

class PlayBackListHandler extends Handler {
    final PlayBackListActivity activity;

    PlayBackListHandler(PlayBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                // The value 8 equals View.GONE and hides the progress spinner, leaving only the
                // message text.
                this.activity.loadingDialog.setProgressVisibility(8);
                this.activity.loadingDialog.setMessage("网络异常");
                // A failure message stays on screen for 1000 ms before message 5 closes the
                // dialog; on success the dialog closes after 10 ms.
                this.activity.handler.sendEmptyMessageDelayed(5, 1000);
                return;
            case 0:
                this.activity.loadingDialog.setProgressVisibility(8);
                this.activity.loadingDialog.setMessage("获取列表成功");
                this.activity.handler.sendEmptyMessageDelayed(5, 10);
                this.activity.bindListView();
                this.activity.listView.setOnItemClickListener(new PlayBackItemClickListener(this));
                return;
            case 1:
                this.activity.loadingDialog.setProgressVisibility(8);
                this.activity.loadingDialog.setMessage("获取列表失败");
                this.activity.handler.sendEmptyMessageDelayed(5, 1000);
                return;
            case 5:
                this.activity.loadingDialog.dismiss();
                return;
            default:
                return;
        }
    }
}
