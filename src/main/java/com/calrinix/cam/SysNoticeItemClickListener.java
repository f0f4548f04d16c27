/*
 * Handles a tap on a system notice. It reads the row's map, marks the matching sysNotices entry
 * read, and saves the read state only if it was unread. It then sets the user's unread flag from
 * unreadCount and refreshes the indicators and the list. Rows of type "1" then open
 * WebViewActivity with the row's title and url.
 */
package com.calrinix.cam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrinor.bean.SysNoticeInfo;

import java.util.Map;

class SysNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCenterActivity activity;

	SysNoticeItemClickListener(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int id, long arg3) {
		// The tapped position indexes both the list view and sysNotices, so the two must hold the
		// same notices in the same order.
		Map<String, Object> notice = (Map<String, Object>) activity.sysListView.getItemAtPosition(id);
		final String noticeID = (String) notice.get("id");
		final String type = (String) notice.get("type");
		final String url = (String) notice.get("url");
		final String content = (String) notice.get("content");
		final String title = (String) notice.get("title");
		// The stored value's text is parsed, so only "true" in any letter case counts as already
		// read.
		String readBoolean = notice.get("read").toString();
		boolean isRead = Boolean.parseBoolean(readBoolean);
		// 设置消息状态为已读
		activity.sysNotices.get(id).setRead(true);
		if (activity.sysNotices.size() != 0) {
			activity.sysNotices.get(id).setRead(true);
		}
		if (!isRead) {
			// 保存消息为已读状态
			activity.saveReadState(noticeID);
		}
		// Any positive unreadCount keeps the unread-message flag set; zero or less clears it.
		if (activity.unreadCount > 0) {
			activity.userInfo.setHave_UnRead_sysMessage(true);
		} else {
			activity.userInfo.setHave_UnRead_sysMessage(false);
		}
		activity.refreshNewIndicators();
		activity.sysAdapter.notifyDataSetChanged();
		// 类型为1时,跳转到消息内容页面
		if (type.equals("1")) {
			try {
				Intent sourceIntent = new Intent();
				sourceIntent.setClass(activity.context, WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("url", url);
				sourceIntent.putExtras(bundle);
				activity.startActivity(sourceIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
