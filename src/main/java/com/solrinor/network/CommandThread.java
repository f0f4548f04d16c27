package com.solrinor.network;

/**
 * Sends one control command off the caller's thread.
 */
class CommandThread extends Thread {
	final VideoController controller;
	private final String cmd;

	CommandThread(VideoController controller, String cmd) {
		this.controller = controller;
		this.cmd = cmd;
	}

	@Override
	public void run() {
		controller.sendControl(cmd);
	}
}
