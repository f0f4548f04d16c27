package com.solrinor.network;

/**
 * Sends one pan/tilt command (turnLeft, turnRight, turnUp, turnDown) off the main thread.
 */
class DirectionThread extends Thread {
	final VideoController controller;
	private final String direction;

	DirectionThread(VideoController controller, String direction) {
		this.controller = controller;
		this.direction = direction;
	}

	@Override
	public void run() {
		controller.sendControl(direction);
	}
}
