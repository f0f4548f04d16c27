package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's result callback: status 0 has an update, 1 has none,
 * 2 has an update on Wi-Fi only, 3 timed out.
 */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
