package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's answer to an update check (see UmengUpdateAgent).
 */
public class UpdateResponse {
	public boolean hasUpdate;
	public String version;
}
