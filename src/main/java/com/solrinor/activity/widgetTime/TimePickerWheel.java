package com.solrinor.activity.widgetTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Year / month / day / hour wheels for choosing a recording to play back, put into the picker
 * layout. Only dates and hours that have recordings are offered: the list string is
 * "yyyyMMdd,HH,HH;yyyyMMdd,HH;..." and turning the year, month or day wheel refills the wheels
 * after it from that list.
 */
public class TimePickerWheel {

	/** Set by the caller; the wheels' text size follows it. */
	public int screenHeight;

	private final View view;
	private final boolean hasTime;
	private List<String> years = new ArrayList<String>();
	private List<String> months = new ArrayList<String>();
	private List<String> days = new ArrayList<String>();
	private List<String> hours = new ArrayList<String>();
	private String videoDayList = "";
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;

	public TimePickerWheel(View view, boolean hasTime) {
		this.view = view;
		this.hasTime = hasTime;
	}

	public void setYears(List<String> years) {
		this.years = years;
	}

	public void setMonths(List<String> months) {
		this.months = months;
	}

	public void setDays(List<String> days) {
		this.days = days;
	}

	public void setHours(List<String> hours) {
		this.hours = hours;
	}

	/**
	 * Builds the wheels with the lists set before and selects the given positions in them. The
	 * minute is not offered (playback starts on the hour).
	 */
	public void initTimePicker(String videoDaylist, int year, int month, int day, int hour, int minute) {
		this.videoDayList = videoDaylist != null ? videoDaylist : "";
		Context context = view.getContext();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		float textSize = screenHeight > 0 ? screenHeight / 100f * 3 : 0;
		yearWheel = addWheel(row, years, year, textSize);
		monthWheel = addWheel(row, months, month, textSize);
		dayWheel = addWheel(row, days, day, textSize);
		hourWheel = addWheel(row, hours, hour, textSize);
		hourWheel.setVisibility(hasTime ? View.VISIBLE : View.GONE);
		WheelChangedListener listener = new WheelChangedListener(this);
		yearWheel.setOnWheelChangedListener(listener);
		monthWheel.setOnWheelChangedListener(listener);
		dayWheel.setOnWheelChangedListener(listener);
		((ViewGroup) view).addView(row, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private WheelView addWheel(LinearLayout row, List<String> items, int index, float textSize) {
		WheelView wheel = new WheelView(view.getContext());
		if (textSize > 0) {
			wheel.setTextSize(textSize);
		}
		wheel.setItems(items);
		wheel.setCurrentItem(index);
		row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}

	/**
	 * The chosen time as "yyyyMMdd-HH".
	 */
	public String getDate() {
		String date = yearWheel.getCurrentText() + monthWheel.getCurrentText() + dayWheel.getCurrentText();
		return hasTime ? date + "-" + hourWheel.getCurrentText() : date;
	}

	/** A turned wheel refills the wheels after it. */
	void onWheelChanged(WheelView wheel) {
		String year = yearWheel.getCurrentText();
		if (wheel == yearWheel) {
			List<String> list = new ArrayList<String>();
			for (String date : recordingDates()) {
				if (date.startsWith(year) && !list.contains(date.substring(4, 6))) {
					list.add(date.substring(4, 6));
				}
			}
			Collections.sort(list);
			monthWheel.setItems(list);
		}
		String month = year + monthWheel.getCurrentText();
		if (wheel == yearWheel || wheel == monthWheel) {
			List<String> list = new ArrayList<String>();
			for (String date : recordingDates()) {
				if (date.startsWith(month) && !list.contains(date.substring(6, 8))) {
					list.add(date.substring(6, 8));
				}
			}
			dayWheel.setItems(list);
		}
		String day = month + dayWheel.getCurrentText();
		List<String> list = new ArrayList<String>();
		for (String entry : videoDayList.split(";")) {
			String[] fields = entry.split(",");
			if (fields[0].equals(day)) {
				for (int i = 1; i < fields.length; i++) {
					list.add(fields[i]);
				}
			}
		}
		hourWheel.setItems(list);
	}

	/** The yyyyMMdd date of every entry of the list, in list order. */
	private List<String> recordingDates() {
		List<String> dates = new ArrayList<String>();
		for (String entry : videoDayList.split(";")) {
			String date = entry.split(",")[0];
			if (date.length() >= 8) {
				dates.add(date.substring(0, 8));
			}
		}
		return dates;
	}

	static class WheelChangedListener implements WheelView.OnWheelChangedListener {
		final TimePickerWheel picker;

		WheelChangedListener(TimePickerWheel picker) {
			this.picker = picker;
		}

		@Override
		public void onChanged(WheelView wheel, int oldIndex, int newIndex) {
			picker.onWheelChanged(wheel);
		}
	}
}
