/*
 * Shows a fixed list of 24 time zones, each pairing a region label with a GMT offset, in a
 * ListView. onCreate registers the activity with AppManager, reads the type extra and wires the
 * back and item-click listeners. initTimeZones then builds one map per zone, with "adr" and "time"
 * keys, into timeZones. TimeZoneAdapter reads those maps straight from that shared list and binds
 * the two values into recycled rows.
 */
package com.calrinix.cam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.util.AppManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeZoneActivity extends BaseActivity{
	private TextView titleText;
	private Button nextButton;
	private View backView;
	private ListView timeZoneListView;
	List<Map<String, Object>> timeZones = new ArrayList<Map<String,Object>>();
	TimeZoneAdapter adapter;
	
	String type;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_time_zone);
		helper.setTranslucentStatus(true);
        helper.setStatusBarTintResource(R.color.navigation);
		context = this;
		// The intent must carry extras, since the bundle is used without a null check.
		Bundle bundle = this.getIntent().getExtras();
		type = bundle.getString("type");
		timeZoneListView = (ListView)findViewById(R.id.myListView);
		titleText = (TextView)findViewById(R.id.Titletext);
		backView = (View)findViewById(R.id.back);
		nextButton = (Button)findViewById(R.id.next);
		titleText.setText("TimeZone");
		// INVISIBLE keeps the button's space in the title bar, unlike GONE.
		nextButton.setVisibility(View.INVISIBLE);
		backView.setOnClickListener(new TimeZoneBackClickListener(this));
		//初始化时区
		this.initTimeZones();
	}
	
	private void initTimeZones() {
		// Labels line up by index with the time array, and both arrays hold 24 entries.
		String[] adr={"Midway IsLands;Samoa",
		"Hawii","Alaska",
		"Pacific Time(USA or Canada)",
		"Mountain Time(USA or Canada)",
		"Central Time(USA or Canada)",
		"Eastern Time(USA or Canada)",
		"Atantic Time(Canada)","Atantic Time(Canada)",
		"Mid-Atantic","Azores;Cape Verde",
		"London;IceLand;Lisbon",
		"Paris;Rome;Berlin;Madrid",
		"Paris;Rome;Berlin;Madrid",
		"Moscow;Nairobi;Riyadh",
		"Baku;Tbilisi;Abu Dhabi;Mascot",
		"New Delhi;Islamabad",
		"Dakar;Alma Ata;Novosibirsk;Astana",
		"Bangkok;Hanoi;Jakarta",
		"Beijing;Singapore;Hongkong;Taipei",
		"Tokyo;Seoul;Yakutsk",
		"Guam;Melbourne;Sydney",
		"Magadan;New Caledonia;Solomo Island",
		"Wellington;Auckland;fiji"};
		String[] time={"GMT-11","GMT-10","GMT-9","GMT-8","GMT-7","GMT-6","GMT-5","GMT-4","GMT-3","GMT-2","GMT-1","GMT-0",
				"GMT+1","GMT+2","GMT+3","GMT+4","GMT+5","GMT+6","GMT+7","GMT+8","GMT+9","GMT+10","GMT+11","GMT+12"};
		// The loop runs to adr.length, so time needs at least as many entries. Example: index 0
		// pairs "Midway IsLands;Samoa" with GMT-11, and index 19 pairs
		// "Beijing;Singapore;Hongkong;Taipei" with GMT+8.
		for(int i = 0; i < adr.length; i++){
			Map<String, Object> timeZoneMap = new HashMap<String, Object>();
			timeZoneMap.put("adr", adr[i]);
			timeZoneMap.put("time", time[i]);
			timeZones.add(timeZoneMap);
		}
		adapter = new TimeZoneAdapter(this, timeZones, R.layout.item_time_zone, timeZoneListView);
		timeZoneListView.setAdapter(adapter);
		timeZoneListView.setOnItemClickListener(new TimeZoneItemClickListener(this));
		
	}
	
	public class TimeZoneAdapter extends BaseAdapter {
		protected LayoutInflater inflater;
		private int itemLayout;
		private List<? extends Map<String, ?>> zones;
		private Context context;
		
		public TimeZoneAdapter(Context context, List<? extends Map<String, ?>> data, int itemLayout, ListView listView) {
            // Keeps a reference to data rather than a copy, so the adapter shows the same list the
            // activity fills.
            this.zones = data;
            this.itemLayout = itemLayout;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

		@Override
		public int getCount() {
			return zones.size();
		}

		@Override
		public Object getItem(int position) {
			return zones.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are simply the row positions.
			return position;
		}
		
		public void setItemLayout(int itemLayout) {
	        // Only rows inflated afterwards use the new layout; recycled rows keep the one they
	        // were built with.
	        this.itemLayout=itemLayout;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated, and its two TextViews cached in a ViewHolder tag, only when no
			// view is recycled; reused rows skip the lookups.
			if (convertView == null) {
				convertView = inflater.inflate(itemLayout, null);
				holder = new ViewHolder();
				holder.adrText = (TextView)convertView.findViewById(R.id.tv_adr);
				holder.timeText = (TextView)convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			// Each map must hold both keys, as initTimeZones ensures, or toString on a missing
			// value throws.
			String adrStr = zones.get(position).get("adr").toString();
			String timeStr = zones.get(position).get("time").toString();
			holder.adrText.setText(adrStr);
			holder.timeText.setText(timeStr);
            return convertView;
		}

		public class ViewHolder {
			private TextView adrText;
			private TextView timeText;
		}
	}
}
