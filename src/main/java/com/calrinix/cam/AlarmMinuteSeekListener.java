/*
 * Does the same job as the start-hour listener, but for the end bar. It stores the dragged value
 * as the activity's end hour and refreshes the alarm label from both bars.
 */
package com.calrinix.cam;

import android.widget.SeekBar;

/**
 * 布防结束时间拖动条拖动事件
 */
class AlarmMinuteSeekListener implements SeekBar.OnSeekBarChangeListener {
    
    final MulGatewaySetActivity activity;
    
    AlarmMinuteSeekListener(MulGatewaySetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the start bar's current position, so the label pairs this end hour with whatever
        // start is on screen.
        int startHour = activity.startSeekBar.getProgress();
        String startString = "" + (startHour < 10 ? "0" + startHour : startHour);
        String endString = "" + (progress < 10 ? "0" + progress : progress);
        // Only endHour changes here; selectedEnd takes this value once the server accepts the
        // alarm time (handler code 7).
        activity.endHour = progress;
        // Example: start 22 and end 9 give a range of "22:00" to "09:00"; start 5 and end 5 give
        // the all-day text.
        if (endString.equals(startString)) {
            activity.alarmTimeText.setText((activity.getString(R.string.alarm_set_time)) + "：" + activity.getString(R.string.alarm_all_day));
        } else {
            activity.alarmTimeText.setText(activity.getString(R.string.alarm_set_time_2, startString + ":00", endString + ":00"));
        }
    }
}
