/*
 * Rewrites the alarm dialog's time text as the end-hour seek bar moves and stores the new end hour
 * on the activity, where AlarmTimeUploader reads it. Only progress changes do any work; the touch
 * start and stop callbacks are empty.
 */
package com.calrinix.cam;

import android.widget.SeekBar;

/**
 * The Class EndTimeSeekListener.
 */
class EndTimeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	// 侦听<code>AlarmSetActivity</code>
	final AlarmSetActivity activity;

	/**
	 * 创建一个新的<code>EndTimeSeekListener</code>实例
	 *
	 * @param listener 侦听<code>AlarmSetActivity</code>
	 */
	EndTimeSeekListener(AlarmSetActivity listener)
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
		// The start hour is read from the other seek bar rather than from activity.startHour.
		int startTime = activity.startSeekBar.getProgress();
		// Hours below 10 get a leading zero, e.g. 7 becomes "07" and shows as "07:00".
		String startText = (startTime < 10) ? "0" + startTime : "" + startTime;
		String endText = (progress < 10) ? "0" + progress : "" + progress;
		// endHour is updated on every change, including changes not made by the user, since
		// fromUser is not checked.
		activity.endHour = progress;
		// Equal hours, e.g. start 8 and end 8, are shown as all day instead of a range; comparing
		// the padded strings matches comparing the numbers.
		if (endText.equals(startText))
		{
			activity.dialogTimeText.setText(activity.getString(R.string.alarm_set_time) + "：" + activity.getString(R.string.alarm_all_day));
		}
		else
		{
			activity.dialogTimeText.setText(activity.getString(R.string.alarm_set_time_2, startText + ":00", endText + ":00"));
		}
	}
}
