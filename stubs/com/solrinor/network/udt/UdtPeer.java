package com.solrinor.network.udt;

/**
 * Stand-in for the UDT library's peer (the native library can't be had here).
 * The other end of a punch request: the request text and where it goes.
 */
public class UdtPeer {
	final String json;
	final String host;
	final int port;

	public UdtPeer(String json, String host, int port) {
		this.json = json;
		this.host = host;
		this.port = port;
	}
}
