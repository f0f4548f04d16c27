/*
 * Orders notices by their read flag. String.valueOf turns each flag into "false" or "true", and
 * "false" sorts first, so in ascending order unread notices come before read ones.
 */
package com.calrinix.cam;

import com.solrinor.bean.SysNoticeInfo;

import java.util.Comparator;

class ReadStateComparator implements Comparator {

	ReadStateComparator(SysMessageActivity activity) {
		this.activity = activity;
	}

	public int compare(Object lhs, Object rhs) {
		return compareReadState((SysNoticeInfo) lhs, (SysNoticeInfo) rhs);
	}

	public int compareReadState(SysNoticeInfo lhs, SysNoticeInfo rhs) {
		return String.valueOf(lhs.isRead())
				.compareTo(String.valueOf(rhs.isRead()));
	}

	final SysMessageActivity activity;
}
