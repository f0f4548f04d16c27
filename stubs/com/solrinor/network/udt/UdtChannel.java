package com.solrinor.network.udt;

import com.solrinor.network.TransferTool;
import com.solrinor.util.AppConfig;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the UDT channel, whose native library can't be had: the same bytes over a plain
 * loopback TCP socket to the target in AppConfig (aimIp, aimPort).
 */
public class UdtChannel {
	final TransferTool owner;
	Socket socket;
	private DataInputStream in;
	private OutputStream out;

	public UdtChannel(TransferTool owner) {
		this.owner = owner;
	}

	public void init() throws IOException {
		socket = new Socket();
		socket.connect(new InetSocketAddress(AppConfig.aimIp, AppConfig.aimPort), 5000);
	}

	public void start() throws IOException {
		in = new DataInputStream(socket.getInputStream());
		out = socket.getOutputStream();
	}

	/**
	 * Blocks until len bytes are read.
	 */
	public void read(byte[] buffer, int off, int len) throws IOException {
		in.readFully(buffer, off, len);
	}

	public void send(byte[] data) throws IOException {
		out.write(data);
		out.flush();
	}

	/**
	 * The server side of a penetrated link (LinkSocket): the rendezvous is the same loopback
	 * connection, so listen connects and accept opens its streams.
	 */
	public void listen() throws IOException {
		init();
	}

	public void accept() throws IOException {
		start();
	}

	public void setTimeout(int millis) throws IOException {
		socket.setSoTimeout(millis);
	}

	void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
