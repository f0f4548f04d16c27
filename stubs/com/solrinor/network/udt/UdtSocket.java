package com.solrinor.network.udt;

import android.os.Handler;

import com.calrinix.cam.R;

/**
 * Stand-in for the UDT socket (native library not available). The rendezvous is reduced to
 * telling the handler to connect the channel (net_penetrate_start).
 */
public class UdtSocket {
	private final Handler handler;
	private final UdtChannel channel;

	public UdtSocket(Handler handler, UdtChannel channel) {
		this.handler = handler;
		this.channel = channel;
	}

	public void start() {
		// the loopback channel needs no UDT engine to start
	}

	public void close() {
		channel.close();
	}

	public void connect(String localId, UdtPeer peer, boolean rendezvous) {
		handler.sendEmptyMessage(R.id.net_penetrate_start);
	}

	public void startServer() {
		// the camera end listens by itself (CameraServer), so nothing serves here
	}
}
