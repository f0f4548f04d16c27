/*
 * Mirrors the end-hour listener for the start-hour seek bar: it records startHour on the activity
 * and rewrites the dialog's time text with the same zero padding and all-day rule.
 */
package com.calrinix.cam;

import android.widget.SeekBar;

/**
 * The Class StartTimeSeekListener.
 */
class StartTimeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	// 侦听<code>AlarmSetActivity</code>
	final AlarmSetActivity activity;

	/**
	 * 创建一个新的<code>StartTimeSeekListener</code>实例
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 */
	StartTimeSeekListener(AlarmSetActivity listener)
	{
		activity = listener;
	}
	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android.widget.SeekBar)
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}
	/* (non-Javadoc)
	 * @see android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android.widget.SeekBar, int, boolean)
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// The end hour is read from the other seek bar rather than from activity.endHour.
		int endTime = activity.endSeekBar.getProgress();
		String endText = (endTime < 10) ? "0" + endTime : "" + endTime;
		String startText = (progress < 10) ? "0" + progress : "" + progress;
		// startHour is updated on every change, whether or not it came from the user.
		activity.startHour = progress;
		if (endText.equals(startText))
		{
			activity.dialogTimeText.setText(activity.getString(R.string.alarm_set_time) + "：" + activity.getString(R.string.alarm_all_day));
		}
		else
		{
			// No check keeps start before end; start 22 and end 6 pass "22:00" and "06:00" as the
			// format arguments.
			activity.dialogTimeText.setText(activity.getString(R.string.alarm_set_time_2, startText + ":00", endText + ":00"));
		}
	}
}
