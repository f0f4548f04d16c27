/*
 * Lists the Wi-Fi networks the device can see and lets the user rescan or pick one. onCreate wires
 * the back and refresh buttons, then refreshList runs buildScanList, which reads WifiManager's
 * scan results, filters and orders them through filterScanResults, and copies each kept network
 * into a map of named fields that a new WifiListAdapter displays. The adapter reads those maps
 * back by key, so buildScanList and getView must agree on the keys "SSID", "frequency" and
 * "capabilities". A network counts as unsupported when its frequency is 5000 MHz or more, or when
 * its capabilities mention WEP but not WPA; such rows come after the supported ones, shown in grey
 * with a not-supported suffix.
 */
package com.calrinix.cam;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.activity.base.BaseActivity;
import com.solrinor.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 *         Wifi管理页面
 */
public class WifiManagersActivity extends BaseActivity{
	private static final String TAG = WifiManagersActivity.class.getSimpleName();
	private TextView titleText;
	private View backView;
	private Button nextButton;
	private ListView wifiListView;
	private ListView resultListView;
	private WifiManager wifiManager;
	private List<ScanResult> scanResults;
	private ScanResult currentScanResult;
	List<Map<String, Object>> adapterData;
	private WifiListAdapter adapter;
	Context context;
	/**
	 * The activity's own Wi-Fi state codes, which checkWifiState maps from
	 * WifiManager.WIFI_STATE_*; -1 stands for any other reported state.
	 */
	final static int STATE_DISABLING = 0;
	final static int STATE_DISABLED = 1;
	final static int STATE_ENABLING = 2;
	final static int STATE_ENABLED = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_wifi_managers);
		helper.setStatusBarTintEnabled(true);
		helper.setStatusBarTintResource(R.color.navigation);
		titleText = (TextView) findViewById(R.id.Titletext);
		titleText.setText(R.string.wifi_managers_title);
		backView = findViewById(R.id.back);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setText(R.string.wifi_managers_scanning);
		backView.setOnClickListener(new WifiManagersCancelClickListener(this));
		nextButton.setOnClickListener(new WifiManagersRefreshClickListener(this));
		wifiListView = (ListView) findViewById(R.id.wifiResult);
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		refreshList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Each call replaces adapterData, builds a new adapter around it and reattaches the item click
	 * listener, instead of updating the adapter already on the list.
	 */
	final void refreshList() {
		adapterData = buildScanList();
		adapter = new WifiListAdapter(this, adapterData, R.layout.wifi_manager_ssid_list);
		wifiListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		bindItemClick();
	}

	private void bindItemClick() {
		wifiListView.setOnItemClickListener(new WifiManagersItemClickListener(this));
	}
	private void enableWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	private void disableWifi() {
		if (wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}

	/**
	 * Each branch asks getWifiState again and maps the answer onto one of the STATE_* codes. Only
	 * STATE_DISABLED changes what buildScanList does.
	 */
	private int checkWifiState() {
		int result = -1;
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLING) {
			Log.i(TAG, "网卡正在关闭");
			result = STATE_DISABLING;
		} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_DISABLED) {
			Log.i(TAG, "网卡已经关闭");
			result = STATE_DISABLED;
		} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			Log.i(TAG, "网卡正在打开");
			result = STATE_ENABLING;
		} else if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
			Log.i(TAG, "网卡已经打开");
			result = STATE_ENABLED;
		} else {
			Log.i(TAG, "---_---晕......没有获取到状态---_---");
		}
		return result;
	}

	/**
	 * startScan only requests a new scan, while getScanResults returns the latest results the
	 * system holds, so the list can still show an earlier scan. Returns 1 when the result list is
	 * non-null and 0 otherwise; buildScanList calls this only for those side effects.
	 */
	private int startScanAndCheck() {
		int result = 0;
		wifiManager.startScan();
		scanResults = wifiManager.getScanResults();
		if (scanResults != null) {
			Log.i(TAG, "当前区域存在无线网络，请查看扫描结果");
			result = 1;
		} else {
			Log.i(TAG, "当前区域没有无线网络");
		}
		return result;
	}

	/**
	 * Produces one map per kept network, or a single placeholder row holding only "SSID" when
	 * Wi-Fi is off or nothing passes the filter. Every state other than STATE_DISABLED, including
	 * enabling, disabling and -1, goes on to read the results.
	 */
	private List<Map<String, Object>> buildScanList() {
		Map<String, Object> listItem;
		adapterData = new ArrayList<Map<String, Object>>();
		startScanAndCheck();
		int wifiState = checkWifiState();
		scanResults = wifiManager.getScanResults();
		// 如果有wifi
		if (wifiState != STATE_DISABLED) {
			List<ScanResult> filterScanResults = filterScanResults(scanResults);
			// 如果有wifi信号
			if (filterScanResults != null) {
				for (int i = 0; i < filterScanResults.size(); i++) {
					listItem = new HashMap<String, Object>();

					currentScanResult = filterScanResults.get(i);
					String SSID = currentScanResult.SSID;
					String capabilities = currentScanResult.capabilities;
					String BSSID = currentScanResult.BSSID;
					int frequency = currentScanResult.frequency;
					int level = currentScanResult.level;
					int describeContents = currentScanResult.describeContents();

					listItem.put("SSID", SSID);
					listItem.put("capabilities", capabilities);
					listItem.put("BSSID", BSSID);
					listItem.put("frequency", frequency);
					listItem.put("level", level);
					listItem.put("describeContents", describeContents);
					// "type" records support with the same rules the filter uses. For example,
					// 5180 MHz gives "no"; 2437 MHz with "[WPA2-PSK-CCMP][ESS]" gives "yes"; 2437
					// MHz with "[WEP][ESS]" gives "no"; 2437 MHz with "[ESS]" gives "yes".
					if (frequency >= 5000) {
						listItem.put("type", "no");
					} else {
						if (!TextUtils.isEmpty(capabilities)) {
							if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
								listItem.put("type", "yes");
							} else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
								listItem.put("type", "no");
							} else {
								listItem.put("type", "yes");
							}
						}
					}
					adapterData.add(listItem);
					Log.d(TAG, "SSID->" + SSID);
					Log.d(TAG, "capabilities->" + capabilities);
					Log.d(TAG, "BSSID->" + BSSID);
					Log.d(TAG, "SSID.length->" + SSID.length());
					Log.d(TAG, "level->" + level);
				}
			} else {
				listItem = new HashMap<String, Object>();
				listItem.put("SSID", getString(R.string.wifi_managers_no_wifi));
				adapterData.add(listItem);
			}
		} else {
			listItem = new HashMap<String, Object>();
			listItem.put("SSID", getString(R.string.wifi_managers_no_wifi));
			adapterData.add(listItem);
		}
		return adapterData;
	}

	private String getConnectedSsid() {
		WifiManager wiFiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wiFiManager.getConnectionInfo();
		// 获取连接的wifi的ssid
		String connSSID = wifiInfo.getSSID();
		return connSSID;
	}

	/**
	 * Sorts the kept results into two buckets, supported and unsupported, and appends the
	 * unsupported bucket after the supported one. Scan order is kept inside each bucket.
	 */
	private List<ScanResult> filterScanResults(List<ScanResult> scanResults) {
		List<ScanResult> filterScanResults1 = new ArrayList<ScanResult>();
		List<ScanResult> filterScanResults2 = new ArrayList<ScanResult>();
		getConnectedSsid();

		int scanResultsSize = scanResults.size();
		for (int i = 0; i < scanResultsSize; i++) {
			int frequency = scanResults.get(i).frequency;
			String capabilities = scanResults.get(i).capabilities;
			// level is a negative dBm value, so its absolute value grows as the signal weakens.
			int level = Math.abs(scanResults.get(i).level);// 信号越强，level越接近0，绝对值越小
			String SSID = scanResults.get(i).SSID.trim();

			// Drops networks whose signal is -80 dBm or weaker, and networks whose SSID is blank
			// after trimming. For example, -79 gives 79 and is kept; -80 gives 80 and is skipped.
			if (level >= 80 || SSID.length() <= 0) {
				continue;
			}

			// Any network at 5000 MHz or above is unsupported, whatever its security.
			if (frequency >= 5000) {
				filterScanResults1.add(scanResults.get(i));
			} else {
				// A network below 5000 MHz with empty capabilities goes into neither bucket, so it
				// is left out of the returned list.
				if (!TextUtils.isEmpty(capabilities)) {
					if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
						filterScanResults2.add(scanResults.get(i));
					} else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
						filterScanResults1.add(scanResults.get(i));
					} else {
						filterScanResults2.add(scanResults.get(i));
					}
				}
			}
		}
		// 支持的网络在前，不支持的在后
		filterScanResults2.addAll(filterScanResults1);
		return filterScanResults2;
	}

	private void sortByLevel(List<ScanResult> filterScanResults) {
		ScanResult temp;
		for (int i = 0; i < filterScanResults.size(); i++) {
			for (int j = 1; j < filterScanResults.size(); j++) {
				if (filterScanResults.get(i).level < filterScanResults.get(j).level) {
					temp = filterScanResults.get(i);
					filterScanResults.set(i, filterScanResults.get(j));
					filterScanResults.set(j, temp);
				}
			}
		}
	}

	private void sortByFrequency(List<ScanResult> filterScanResults1) {
		ScanResult temp;
		for (int i = 0; i < filterScanResults1.size(); i++) {
			for (int j = 1; j < filterScanResults1.size(); j++) {
				if (filterScanResults1.get(i).frequency > filterScanResults1.get(j).frequency) {
					temp = filterScanResults1.get(i);
					filterScanResults1.set(i, filterScanResults1.get(j));
					filterScanResults1.set(j, temp);
				}
			}
		}
	}

	private int getSecurityType(WifiConfiguration c) {
		if (c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
			return 2;
		}
		if (c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
				|| c.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
			return 3;
		}
		return (c.wepKeys[0] == null) ? 0 : 1;
	}

	/**
	 * Serves the maps from buildScanList as rows with one SSID text each. It holds the same list
	 * object the activity built, so the rows come from that list as it was when refreshList ran.
	 */
	public class WifiListAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, Object>> data;
		private int layoutId;
		private LayoutInflater inflater;

		/**
		 * 构造器
		 * 
		 * @param context
		 *            上下文
		 * @param data
		 *            数据源s
		 * @param layoutId
		 *            布局
		 */
		public WifiListAdapter(Context context, List<Map<String, Object>> data, int layoutId) {
			this.context = context;
			this.data = data;
			this.layoutId = layoutId;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates a row only when there is no recycled view to reuse, and caches its TextView
			// in a ViewHolder stored as the view's tag.
			if (view == null) {
				view = inflater.inflate(layoutId, null);
				holder = new ViewHolder();
				holder.ssidText = (TextView) view.findViewById(R.id.ssidTxt);
				// The text size is set once per inflated row, through DisplayUtil.getTextSize with
				// 20 as the argument.
				holder.ssidText.setTextSize(DisplayUtil.getTextSize(context, 20));
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Every map must contain "SSID", including the placeholder row, or toString here
			// throws.
			String ssid = data.get(position).get("SSID").toString();
			// 搜索为无信号时不添加
			if (data.get(position).get("frequency") == null) {
				holder.ssidText.setText(ssid);
			} else {
				// frequency was stored as an Integer, so it is read back through its string form.
				int frequency = Integer.parseInt(data.get(position).get("frequency").toString());
				String capabilities = data.get(position).get("capabilities").toString();
				// Repeats the support rules from filterScanResults: unsupported rows get the
				// not-supported suffix and grey text, supported rows get black text.
				if (frequency >= 5000) {
					ssid = ssid + "(" + getString(R.string.wifi_manager_not_support) + ")";
					holder.ssidText.setTextColor(getResources().getColor(R.color.grey));
				} else if (!TextUtils.isEmpty(capabilities)) {
					if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
						holder.ssidText.setTextColor(getResources().getColor(R.color.black));
					} else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
						ssid = ssid + "(" + getString(R.string.wifi_manager_not_support) + ")";
						holder.ssidText.setTextColor(getResources().getColor(R.color.grey));
					} else {
						holder.ssidText.setTextColor(getResources().getColor(R.color.black));
					}
				}
				holder.ssidText.setText(ssid);
			}

			return view;
		}

		/**
		 * Caches the row's SSID TextView so a recycled row needs no findViewById.
		 */
		public class ViewHolder {
			private TextView ssidText;
		}
	}
}
