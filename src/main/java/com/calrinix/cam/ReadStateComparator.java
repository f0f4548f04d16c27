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

	/**
	 * Compares the read flags as text: "false" sorts before "true" because 'f' < 't', so unread
	 * notices come first.
	 */
	public int compareReadState(SysNoticeInfo lhs, SysNoticeInfo rhs) {
		return (new StringBuilder(String.valueOf(lhs.isRead()))).toString()
				.compareTo((new StringBuilder(String.valueOf(rhs.isRead())))
						.toString());
	}

	final SysMessageActivity activity;
}
