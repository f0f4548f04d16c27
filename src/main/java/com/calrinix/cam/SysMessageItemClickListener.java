/*
 * When a notice row is tapped, marks it read, saves the read states, and stores on the user object
 * whether any unread notices remain. It then refreshes the list, and type "1" notices also open
 * their url.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.solrinor.bean.SysNoticeInfo;
import com.solrinor.bean.UserInfoBean;

import java.util.Map;

class SysMessageItemClickListener implements AdapterView.OnItemClickListener {

	SysMessageItemClickListener(SysMessageActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View v, int position,
			long id) {
		@SuppressWarnings("unchecked")
		Map<String, String> map = (Map<String, String>) activity.listView
				.getItemAtPosition(position);
		String type = map.get("type");
		String url = map.get("url");
		String content = map.get("content");
		((SysNoticeInfo) activity.readInfoList.get(position)).setRead(true);
		boolean have_unRead_sysMessage = activity.saveReadState();
		UserInfoBean.getInstance().setHave_UnRead_sysMessage(
				have_unRead_sysMessage);
		activity.noticeAdapter.notifyDataSetChanged();
		if (type.equals("1")) {
			try {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final SysMessageActivity activity;
}
