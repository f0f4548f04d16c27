package com.solrinor.util;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * NAT check against the two detection servers that the cloud server names in serverBean; it
 * sends to no other address. DetectionConfig, DetectionServerConfig and ServerConfig are this
 * class under other names.
 *
 * UDP probe: the datagram "nat" goes from one local socket to each server's UDP port, and the
 * server answers with the text "ip:port" it saw the datagram come from. TCP check: a connect to
 * the first server's TCP port.
 */
public class NatDetector {

    public static String firstDetectionIp;
    public static int firstDetectionPortTcp;
    public static int firstDetectionPortUdp;
    public static String secondDetectionIp;
    public static int secondDetectionPortUdp;

    private static final int TIMEOUT = 2000;
    private static DatagramSocket socket;

    /**
     * 0 no answer (UDP blocked or no server), 1 no NAT (the server sees the phone's own address),
     * 2 cone NAT (both servers see the same address), 3 symmetric NAT (they see different ports).
     */
    public static int detectNatType(Context context) {
        try {
            if (socket == null) {
                socket = new DatagramSocket();
                socket.setSoTimeout(TIMEOUT);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        String first = probe(firstDetectionIp, firstDetectionPortUdp);
        if (first == null) {
            return 0;
        }
        if (first.equals(getInnerAddress(context) + ":" + socket.getLocalPort())) {
            return 1;
        }
        String second = probe(secondDetectionIp, secondDetectionPortUdp);
        if (second == null || second.equals(first)) {
            return 2;
        }
        return 3;
    }

    /**
     * 1 when the first detection server takes a TCP connection, else 0.
     */
    public static int detectTcpType() {
        if (firstDetectionIp == null || firstDetectionIp.equals("")) {
            return 0;
        }
        Socket tcp = new Socket();
        try {
            tcp.connect(new InetSocketAddress(firstDetectionIp, firstDetectionPortTcp), TIMEOUT);
            return 1;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                tcp.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void finishDetection() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public static String getInnerAddress(Context context) {
        return NetUtil.getInnerIp(context);
    }

    /**
     * The "ip:port" the server answers, or null without an answer.
     */
    private static String probe(String ip, int port) {
        if (ip == null || ip.equals("") || port <= 0) {
            return null;
        }
        try {
            byte[] out = "nat".getBytes("UTF-8");
            socket.send(new DatagramPacket(out, out.length, new InetSocketAddress(ip, port)));
            byte[] in = new byte[64];
            DatagramPacket reply = new DatagramPacket(in, in.length);
            socket.receive(reply);
            return new String(in, 0, reply.getLength(), "UTF-8").trim();
        } catch (Exception e) {
            return null;
        }
    }
}
