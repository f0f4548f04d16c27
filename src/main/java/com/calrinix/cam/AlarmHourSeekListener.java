/*
 * Reacts to the start-hour seek bar. It records the dragged value as the settings activity's start
 * hour and rewrites the alarm time label from both bars' positions.
 */
package com.calrinix.cam;

import android.widget.SeekBar;

/**
 * 布防开始时间拖动条拖动事件
 */
class AlarmHourSeekListener implements SeekBar.OnSeekBarChangeListener {
    
    final MulGatewaySetActivity activity;
    
    AlarmHourSeekListener(MulGatewaySetActivity activity) {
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
        int endHour = activity.endSeekBar.getProgress();
        // Hours below 10 get a leading zero, so 7 becomes "07" and the label shows 07:00.
        String endString = "" + (endHour < 10 ? "0" + endHour : endHour);
        String startString = "" + (progress < 10 ? "0" + progress : progress);
        activity.startHour = progress;
        // Equal start and end hours, such as 8 and 8, show the all-day text instead of a range.
        if (endString.equals(startString)) {
            activity.alarmTimeText.setText((activity.getString(R.string.alarm_set_time)) + "：" + activity.getString(R.string.alarm_all_day));
        } else {
            activity.alarmTimeText.setText(activity.getString(R.string.alarm_set_time_2, startString + ":00", endString + ":00"));
        }
    }
}
