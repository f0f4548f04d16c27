/*
 * Started on a new thread by PlayBackVideoActivity.jump with a second already clamped to the
 * recording; nothing is sent while networkManager is null.
 */
package com.calrinix.cam;

/**
 * 让设备从录像的第 point 秒开始发送(不在主线程上写socket)
 */
class PlayBackJumpTask implements Runnable {
	final PlayBackVideoActivity activity;
	private final int point;

	PlayBackJumpTask(PlayBackVideoActivity activity, int point) {
		this.activity = activity;
		this.point = point;
	}

	@Override
	public void run() {
		if (this.activity.networkManager != null) {
			this.activity.networkManager.sendJump(this.point);
		}
	}
}
