/*
 * Orders list rows, held as maps, by the String stored under "read", compared lexicographically;
 * for example "0" sorts before "1" in ascending order.
 */
package com.calrinix.cam;

import java.util.Comparator;
import java.util.Map;

class MapReadComparator implements Comparator {

	MapReadComparator(SysMessageActivity activity) {
		this.activity = activity;
	}

	public int compare(Object lhs, Object rhs) {
		return compareReadState((Map) lhs, (Map) rhs);
	}

	public int compareReadState(Map m1, Map m2) {
		return ((String) m1.get("read")).compareTo(((String) m2.get("read")));
	}

	final SysMessageActivity activity;
}
