/*
 * Counts down on its own thread from MediaActivity.targetState minutes, posting the minutes and
 * seconds left to mainHandler once a second as monitor_countDown, then posts monitor_exit when the
 * count has run out.
 */
package com.calrinix.cam;

import android.os.Message;

class CountdownThread extends Thread {
    final MediaActivity activity;

    CountdownThread(MediaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        int count = activity.targetState * 60; // 分钟换算为秒
        // A zero or negative target falls back to 3 seconds, so the loop posts 0:03, 0:02, 0:01
        // and 0:00.
        count = count <= 0 ? 3 : count; // 默认3秒
        // The loop posts count+1 messages, from the full value down to 0:00, and clearing
        // isRunning ends it early.
        while (count >= 0 && activity.isRunning) {
            int minute = (int) Math.floor(count / 60);
            int second = (int) Math.floor(count % 60);
            Message msg = activity.mainHandler.obtainMessage();
            msg.arg1 = minute;
            msg.arg2 = second;
            msg.what = R.id.monitor_countDown;
            activity.mainHandler.sendMessage(msg);
            count--;
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt is only printed and the loop goes on, so isRunning is the only way
                // to stop early.
                e.printStackTrace();
            }
        }
        // 倒计时结束时退出
        if (count <= 0) {
            // After a full run count is -1, so exit is posted; a stop through isRunning usually
            // leaves count above zero and posts nothing.
            activity.mainHandler.sendEmptyMessage(R.id.monitor_exit);
        }

    }
}
