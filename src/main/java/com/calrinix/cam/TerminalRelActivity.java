/*
 * Lists the user's terminals with a switch image for each and runs add or remove requests for a
 * terminal's relation on background threads. onCreate reads "sid" and "sn" from the intent extras,
 * sets up the title bar, and builds rows from UserInfoBean's terminal list, leaving out codes 104,
 * 105 and 102. TerminalAdapter draws each row and gives its switch a
 * TerminalRelToggleClickListener; startRelation and startUnrelation show a loading dialog and then
 * run AddTerminalRelTask or DelTerminalRelTask on a new thread. TerminalRelHandler is built with
 * this activity.
 */
package com.calrinix.cam;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.bean.TerminalInfoBean;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TerminalRelActivity extends BaseActivity implements View.OnClickListener {

	final String TAG = TerminalRelActivity.class.getSimpleName();
	private TextView titleView;
	private View backView;
	private ListView listView;
	Context context;
	String sid;
	String sn;
	TerminalAdapter adapter;
	List<TerminalInfoBean> terminalInfos;
	LoadingDialog loadingDialog;
	private Thread relationThread;
	private Thread unrelationThread;
	List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
	private final int MSG_INIT = 0;
	private final int MSG_LOADING = 1;
	private final int MSG_SUCCESS = 2;
	private final int MSG_FAILURE = 3;
	private final int MSG_TIMEOUT = 4;
	private final int MSG_RETRY = 5;
	private final int MSG_CANCEL = 6;
	private final int MSG_DONE = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terminal_rel);
		context = this;
		helper.setTranslucentStatus(true);
		helper.setStatusBarColor(R.color.navigation);
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// Both values stay null when the intent has no extras.
			sid = data.getString("sid");
			sn = data.getString("sn");
		}

		initViews();
		bindListeners();
		terminalInfos = UserInfoBean.getInstance().getTerminalInfoBeanList();
		populateList();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.Titletext);
		backView = (View) findViewById(R.id.back);
		findViewById(R.id.next).setVisibility(View.GONE);
		titleView.setText(R.string.terminal_rel);
		listView = (ListView) findViewById(R.id.terminal_rel_listview);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		listView.setOnItemClickListener(new TerminalRelItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {

			finish();
		}
	}

	/**
	 * Rebuilds rows from terminalInfos and sets a fresh adapter; with a null terminal list the
	 * screen shows an empty list.
	 */
	private void populateList() {
		rows.clear();
		if (terminalInfos != null) {
			String name = "";
			String code = "";
			String sn_tmp = "";
			String isaomrel = "";
			for (int i = 0; i < terminalInfos.size(); i++) {

				name = terminalInfos.get(i).getName();
				code = terminalInfos.get(i).getCode();
				sn_tmp = terminalInfos.get(i).getSn();
				isaomrel = terminalInfos.get(i).getIsaomrel();
				// terminals with codes 104, 105 and 102 are not listed
				if (code.equals("104") || code.equals("105")
						|| code.equals("102")) {
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("name", name);
					map.put("code", code);
					map.put("sn", sn_tmp);
					map.put("isaomrel", isaomrel);
					// Stores the index in terminalInfos, not in rows, because skipped codes shift
					// the row positions. For example, if terminal 0 has code 104, the first row
					// stores "1".
					map.put("position", i + "");
					rows.add(map);
				}
			}
		}
		adapter = new TerminalAdapter(context, rows);
		listView.setAdapter(adapter);
	}

	/**
	 * The dialog is shown before the thread starts; each call replaces relationThread and
	 * loadingDialog with new objects.
	 */
	final void startRelation(String sn, int type, int position) {
		AddTerminalRelTask task = new AddTerminalRelTask(this, sn, type,
				position);
		relationThread = new Thread(task);
		String loadingTip = "";
		showLoading(loadingTip);
		relationThread.start();
	}

	/**
	 * Same as startRelation, but runs DelTerminalRelTask on unrelationThread.
	 */
	final void startUnrelation(String sn, int type, int position) {
		DelTerminalRelTask task = new DelTerminalRelTask(this, sn, type,
				position);
		unrelationThread = new Thread(task);
		String loadingTip = "";
		showLoading(loadingTip);
		unrelationThread.start();
	}

	public class TerminalAdapter extends BaseAdapter {
		final TerminalRelActivity activity = TerminalRelActivity.this;
		private ProgressDialog dialog;
		private Context context;
		private String title;
		private int count;
		private List<? extends Map<String, ?>> items;

		public TerminalAdapter(Context context,
				List<? extends Map<String, ?>> datas) {
			this.context = context;
			items = datas;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater mInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.row_simple_list_item,
						null);
			}
			// Every row map must hold "name", "isaomrel", "sn" and "position"; populateList always
			// sets them, and a null value there would throw.
			String name = items.get(position).get("name").toString();
			String isaomrel = items.get(position).get("isaomrel").toString();
			String sn = items.get(position).get("sn").toString();
			int isPosition = Integer.parseInt(items.get(position)
					.get("position").toString());

			TextView name_tv = (TextView) convertView
					.findViewById(R.id.simple_item_1);
			name_tv.setText(name);
			TextView sn_tv = (TextView) convertView
					.findViewById(R.id.simple_item_3);
			ImageView isrel_img = (ImageView) convertView
					.findViewById(R.id.simple_item_2);
			sn_tv.setVisibility(View.GONE);
			isrel_img.setVisibility(View.VISIBLE);
			name_tv.setVisibility(View.VISIBLE);
			// An isaomrel of "0" shows the off switch; any other value shows it on.
			if (isaomrel.equals("0")) {
				isrel_img.setBackgroundResource(R.drawable.ic_switch_off);
			} else {
				isrel_img.setBackgroundResource(R.drawable.ic_switch_on);
			}
			isrel_img.setTag(position);

			// The listener receives both the row position and the original terminal index, and is
			// replaced on each call because recycled rows would otherwise act for an earlier item.
			isrel_img.setOnClickListener(new TerminalRelToggleClickListener(
					this, isaomrel, sn, position, isPosition));
			return convertView;
		}
	}

	private void showLoading(String msg) {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setType(0);
		loadingDialog.setMessage(msg);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}

	Handler handler = new TerminalRelHandler(this);
}
