/*
 * Lists the recorded hours of the device named by the "sid" extra. onCreate shows a loading dialog
 * that outside touches cannot close and starts PlayBackListLoadTask on a worker thread.
 * bindListView then turns videoDayList into one row per recorded hour, so videoDayList must be set
 * before it runs.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备(sid)SD卡上的录像列表：每天每个小时一行，点一行回放那个小时的录像
 */
public class PlayBackListActivity extends BaseActivity {
	static final String TAG = PlayBackListActivity.class.getSimpleName();

	Context context;
	String sid;
	String umac;
	/** "yyyyMMdd,HH,HH;yyyyMMdd,HH" */
	String videoDayList;
	ListView listView;
	LoadingDialog loadingDialog;
	Handler handler = new PlayBackListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_back_list);
		helper.setStatusBarTintResource(R.color.navigation);
		context = this;
		sid = getIntent().getStringExtra("sid");
		findViewById(R.id.back).setOnClickListener(new PlayBackListBackClickListener(this));
		listView = (ListView) findViewById(R.id.listview);

		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		loadingDialog.setMessage("");
		loadingDialog.setCanceledOnTouchOutside(false);
		new Thread(new PlayBackListLoadTask(this)).start();
	}

	/**
	 * 把 videoDayList 展开成 日期/小时 两行文字的列表；每行的 "date" 是回放请求用的 yyyyMMdd-HH
	 */
	void bindListView() {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		// Entries are split on ';'. A trailing ';' gives an empty entry, whose first field is
		// shorter than 8 characters and is skipped below.
		for (String day : videoDayList.split(";")) {
			String[] fields = day.split(",");
			String d = fields[0];
			if (d.length() < 8) {
				continue;
			}
			// Each field after the day is an hour and gets its own row. For example,
			// "yyyyMMdd,08,09" gives hours "08:00" and "09:00" with dates "yyyyMMdd-08" and
			// "yyyyMMdd-09". A day with no hour fields adds no rows.
			for (int i = 1; i < fields.length; i++) {
				Map<String, String> row = new HashMap<String, String>();
				row.put("day", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8));
				row.put("hour", fields[i] + ":00");
				row.put("date", d + "-" + fields[i]);
				rows.add(row);
			}
		}
		// simple_list_item_2 shows "day" in text1 and "hour" in text2; "date" stays in the row map
		// but is not displayed.
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] {"day", "hour"}, new int[] {android.R.id.text1, android.R.id.text2}));
	}
}
