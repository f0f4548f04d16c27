/*
 * Shows the current user's system notices in a list and remembers which ones were read, per user,
 * in shared preferences. onCreate shows a loading dialog, starts SysNoticeLoader on a background
 * thread and loads the stored read flags into readInfos. buildNoticeList turns each NoticeBean
 * into a row map, attaches its read flag, sorts the rows, saves all flags back, updates the user's
 * unread flag, and binds NoticeAdapter and SysMessageItemClickListener to the list. The read state
 * is stored as one string of "id/true" or "id/false" entries joined by commas.
 */
package com.calrinix.cam;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solrinor.bean.NoticeBean;
import com.solrinor.bean.SysNoticeInfo;
import com.solrinor.bean.UserInfoBean;
import com.solrinor.dialog.LoadingDialog;
import com.solrinor.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMessageActivity extends Activity {

	private String TAG = SysMessageActivity.class.getSimpleName();
	List<NoticeBean> noticeBeans;
	ListView listView;
	NoticeAdapter noticeAdapter;
	LoadingDialog loadingDialog;
	Context context;
	private List<SysNoticeInfo> readInfos;
	Handler handler = new SysMessageHandler(this);
	Runnable refreshTask = new SysNoticeLoader(this);
	private ArrayList<Map<String, Object>> noticeMaps;
	/**
	 * The user id is part of both the preferences file name and the key, so each user keeps
	 * separate read flags; it is read once, when the activity object is built.
	 */
	private String prefsName = "sys_message_notice" + UserInfoBean.getInstance().getUserID();
	List<SysNoticeInfo> readInfoList = new ArrayList<SysNoticeInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sys_message);
		context = this;
		noticeBeans = UserInfoBean.getInstance().getNoticeBeanList();
		String loadingTip = "";
		showLoading(loadingTip);
		new Thread(refreshTask).start();
		// buildNoticeList reads readInfos, so the stored flags have to be loaded before that
		// method runs.
		readInfos = loadReadState();
	}

	/**
	 * Each call builds a new dialog and replaces the field, so only the newest dialog is reachable
	 * through loadingDialog; the user can close it with back but not by touching outside it.
	 */
	private void showLoading(String msg) {
		loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		loadingDialog.setType(0);
		loadingDialog.setMessage(msg);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(true);
	}

	/**
	 * Returns null, and builds no adapter, when the user has no notice list; otherwise returns the
	 * sorted row maps that back the list.
	 */
	final List<Map<String, Object>> buildNoticeList() {
		noticeMaps = new ArrayList<Map<String, Object>>();
		if (noticeBeans != null) {
			for (int i = 0; i < noticeBeans.size(); i++) {
				Map<String, Object> items = new HashMap<String, Object>();
				String pdate = noticeBeans.get(i).getDate();
				String pabs = noticeBeans.get(i).getAbs();
				String pid = noticeBeans.get(i).getId();
				String ptitle = noticeBeans.get(i).getTitle();
				String ptype = noticeBeans.get(i).getType();
				String purl = noticeBeans.get(i).getUrl();
				String cotent = noticeBeans.get(i).getContent();
				// Type "1" rows show the abstract as their summary text; every other type shows
				// the full content in the same "abs" slot.
				if (ptype.equals("1")) {
					items.put("abs", pabs);
				} else {
					items.put("abs", cotent);
				}
				items.put("date", pdate);
				items.put("id", pid);
				items.put("title", ptitle);
				items.put("type", ptype);
				items.put("url", purl);

				SysNoticeInfo newInfo = new SysNoticeInfo();
				newInfo.setId(pid);

				// A notice gets the stored flag of the first entry with the same id; if there is
				// no match, or nothing is stored, it counts as unread.
				if (readInfos.size() != 0) {
					boolean isset = false;
					for (int j = 0; j < readInfos.size(); j++) {
						if (readInfos.get(j).getId().equals(pid)) {
							newInfo.setRead(readInfos.get(j).isRead());
							isset = true;
							break;
						}
						if (j == (readInfos.size() - 1) && !isset) {
							newInfo.setRead(false);
						}
					}
				} else {
					newInfo.setRead(false);
				}

				// The flag is also kept as the text "true" or "false" in the row map, next to the
				// SysNoticeInfo entry in readInfoList.
				if (newInfo.isRead()) {
					items.put("read", "true");
				} else {
					items.put("read", "false");
				}
				readInfoList.add(newInfo);
				noticeMaps.add(items);
			}
			// Both lists are sorted by read state; getRowView looks up readInfoList by the same
			// position as the row map, so the two orders have to match.
			Collections.sort(readInfoList, new ReadStateComparator(this));
			Collections.sort(noticeMaps, new MapReadComparator(this));
			// The sorted flags are written back, which also adds an unread entry for each notice
			// seen for the first time.
			boolean isHaveUnRead = saveReadState();// 存储所有通知阅读状态
			UserInfoBean.getInstance().setHave_UnRead_sysMessage(isHaveUnRead);
			noticeAdapter = new NoticeAdapter(this, noticeMaps,
					R.layout.activity_sys_message_list, new String[] { "date",
							"title", "abs" }, new int[] { R.id.sys_notic_date,
							R.id.title_tv, R.id.abs_tv });
			listView = (ListView) findViewById(R.id.myListView);
			listView.setAdapter(noticeAdapter);
			bindItemClick();
			return noticeMaps;
		}
		return null;
	}

	private void bindItemClick() {
		listView.setOnItemClickListener(new SysMessageItemClickListener(this));
	}

	/**
	 * Row adapter that inflates each row once, caches its bound child views in the row tag, and
	 * marks unread notices with a visible icon and black text.
	 */
	public class NoticeAdapter extends SimpleAdapter {

		private LayoutInflater inflater; // 这是一个用作文件初始化的对象.
		private String[] fromKeys; // 从JAVA的DataSource中取得的keys
		private int[] toViewIds; // 要装载到XML的Object的资源文件id

		private int rowLayoutRes; // 显示数据的XML布局文件的资源id
		private List<? extends Map<String, ?>> dataList; // 是参数data传进来的，是装一行的数据的Map的List
		private ViewBinder viewBinder;

		public NoticeAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			super(context, data, resource, from, to);
			this.dataList = data;
			this.rowLayoutRes = resource;
			this.fromKeys = from;
			this.toViewIds = to;
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			return getRowView(pos, convertView, parent, this.rowLayoutRes);
		}

		private View getRowView(int pos, View convertView, ViewGroup parent,
				int resource) {
			View view;
			if (convertView == null) {
				// A new row finds each target view once and stores the array as its tag; recycled
				// rows keep that array, which bindRow reads.
				view = this.inflater.inflate(resource, parent, false);
				int[] i = this.toViewIds;
				int j = i.length;
				View[] views = new View[j];
				for (int k = 0;; k++) {
					if (k >= j) {
						view.setTag(views);
						break;
					}
					views[k] = view.findViewById(i[k]);
				}
			} else {
				view = convertView;
			}
			ImageView unRead_imageV = (ImageView) view
					.findViewById(R.id.unRead_imageV);
			TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
			TextView abs_tv = (TextView) view.findViewById(R.id.abs_tv);

			// Read rows hide the icon and grey the title and summary; unread rows show the icon in
			// black text. Both branches set every property because recycled rows keep the previous
			// row's look.
			if (readInfoList.get(pos).isRead()) {
				unRead_imageV.setVisibility(View.INVISIBLE);
				title_tv.setTextColor(getResources().getColor(
						R.color.grey));
				abs_tv.setTextColor(getResources().getColor(R.color.grey));
			} else {
				unRead_imageV.setVisibility(View.VISIBLE);
				title_tv.setTextColor(getResources().getColor(
						R.color.black));
				abs_tv.setTextColor(getResources().getColor(R.color.black));

			}
			bindRow(pos, view);
			return view;
		}

		/**
		 * Copies each "from" key's value into the cached view at the same index; nothing happens
		 * for a null row map or a view that was not found.
		 */
		private void bindRow(int position, View row) {
			Object rowData = this.dataList.get(position);

			if (rowData == null) {
				return;
			}
			ViewBinder binder = this.viewBinder;
			View[] views = (View[]) row.getTag();
			String[] keys = this.fromKeys;
			int[] ids = this.toViewIds;

			int i = ids.length;
			for (int j = 0;; j++) {
				if (j >= i) {
					return;
				}

				View child = views[j];
				if (child != null) {
					Object value = ((Map) rowData).get(keys[j]);
					// A missing value becomes empty text, so a row with no title hides its title
					// view below.
					String text = value == null ? "" : value.toString();

					if (text == null) {
						text = "";
					}
					boolean bound = false;

					// When a binder is set and returns true, the default binding for that view is
					// skipped.
					if (binder != null) {
						bound = binder.setViewValue(child, value, text);
					}
					if (bound) {
						continue;
					}
					if (child instanceof Checkable) {
						// Checkable views take only Boolean values; any other value, null
						// included, throws.
						if (!(value instanceof Boolean)) {
							throw new IllegalStateException(
									child.getClass().getName()
											+ " should be bound to a Boolean, not a "
											+ value.getClass());
						}
						((Checkable) child).setChecked((Boolean) value);
					} else if (child instanceof TextView) {

						if (child.getId() == R.id.title_tv
								&& text.equals("")) {
							child.setVisibility(View.GONE);
						} else {
							child.setVisibility(View.VISIBLE);
						}
						setViewText((TextView) child, text);
					} else if (child instanceof ImageView) {
						if (value instanceof Integer) {
							setViewImage((ImageView) child,
									((Integer) value).intValue());
						} else if (value instanceof Bitmap) {
							setViewBitmap((ImageView) child, (Bitmap) value);
						}
					} else if (!(child instanceof Button)) {
						throw new IllegalStateException(
								child.getClass().getName()
										+ " is not a "
										+ " view that can be bounds by this SimpleAdapter");
					}
				}
			}
		}

		@Override
		public void setViewImage(ImageView imageView, int resId) {
			imageView.setImageResource(resId);
		}

		public void setViewBitmap(ImageView imageView, Bitmap bitmap) {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Joins every entry of readInfoList into one string and commits it under prefsName, returning
	 * true if any entry is unread. For example, notices 7 (read) and 9 (unread) give
	 * "7/true,9/false" and a result of true; an empty list stores an empty string and returns
	 * false.
	 */
	final boolean saveReadState() {
		SharedPreferences sharedPreferences = getSharedPreferences(prefsName,
				MODE_PRIVATE);
		String userinfos = "";
		boolean isHaveUnRead = false;
		for (SysNoticeInfo info : readInfoList) {
			String id = info.getId();
			boolean isRead = info.isRead();
			if (!isRead) {
				isHaveUnRead = !isRead;
			}

			String info_Str = id + "/" + isRead;
			// The first entry goes in without a leading comma.
			if (userinfos == "") {
				userinfos = info_Str;
			} else {
				userinfos = userinfos + "," + info_Str;
			}
		}
		Logger.log(TAG, "保存数据" + userinfos);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(prefsName, userinfos);
		editor.commit();
		return isHaveUnRead;
	}

	/**
	 * Reverses saveReadState: "7/true,9/false" yields two entries, 7 read and 9 unread. A single
	 * entry holds no comma and is split on "/" alone. Text that contains neither separator yields
	 * an empty list.
	 */
	private List<SysNoticeInfo> loadReadState() {
		SharedPreferences sharedPreferences = getSharedPreferences(prefsName,
				MODE_PRIVATE);
		String userinfos = sharedPreferences.getString(prefsName, "").trim();
		Logger.log(TAG, "userinfos-->" + userinfos);
		String[] infos;
		List<SysNoticeInfo> infolist = new ArrayList<SysNoticeInfo>();
		if (userinfos == "" || userinfos == null) {
			return infolist;
		}

		if (userinfos.contains(",")) {
			infos = userinfos.split(",");
			for (String username_psd : infos) {
				SysNoticeInfo sysNoticeBean = new SysNoticeInfo();
				String[] username_pas = username_psd.split("/");
				sysNoticeBean.id = username_pas[0];
				// Boolean.parseBoolean turns any text other than "true", ignoring case, into
				// false.
				sysNoticeBean.isRead = Boolean.parseBoolean(username_pas[1]);
				infolist.add(sysNoticeBean);
			}
		} else if (userinfos.contains("/")) {
			SysNoticeInfo sysNoticeBean = new SysNoticeInfo();
			infos = userinfos.split("/");
			sysNoticeBean.id = infos[0];
			sysNoticeBean.isRead = Boolean.parseBoolean(infos[1]);
			infolist.add(sysNoticeBean);
		}
		return infolist;
	}
}
