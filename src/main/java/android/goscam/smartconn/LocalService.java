/*
 * Looks for a camera on the local network over UDP. The receiver thread (run) binds port 8629 and
 * sends a GosGet query toward port 8628, then reports every reply of command 0x67 to the callback.
 * The reply comes with the camera's serial, whether that serial matches the listening ID, and the
 * elapsed milliseconds. A Sender thread repeats the query once per second until the service stops
 * or times out, then fires the timeout callback and releases everything. restart starts both
 * threads, and the two share mRunning, mDatagramChannel and the callback.
 */
package android.goscam.smartconn;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.solrinor.util.AppConfig;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;

public class LocalService implements Runnable {
	private static final String BROADCAST_ADDR = "255.255.255.255";
	private static final int SND_PORT = 8628;
	private static final int RECV_PORT = 8629;
	private static final int PACKET_SIZE = 1088;
	
	/**
	 * 同网络通知设备信息
	 */
	private static final int GOSSET = 0x77;
	/**
	 * 同网络设备信息询问
	 */
	private static final int GOSGET = 0x66;
	/**
	 * 同网络设备信息应答
	 */
	private static final int RESPONDGOSGET = 0x67;
	
	/**
	 * 匹配的Listening ID
	 */
	private String mListeningID;
	private int mTimeoutSec;
	private boolean mRunning;
	
	private SmartConnection.SmartConnectionCallback mSmartConnectionCallback;
	private Selector mSelector;
	private DatagramChannel mDatagramChannel;
	private WifiManager.MulticastLock multicastLock;

	/**
	 * This is set only in the constructor, so restart does not reset the timeout clock or the
	 * elapsed times given to the callback.
	 */
	private long mTimeStartup;
	private Thread mRecvThread, mSenderThread;
	
	public LocalService(Context context, String sn, int timeout_sec, SmartConnection.SmartConnectionCallback cb) {
		mListeningID = sn;
		mSmartConnectionCallback = cb;
		mTimeoutSec = timeout_sec;
		mTimeStartup = System.currentTimeMillis();
		
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		multicastLock = wifi.createMulticastLock("goscam-wifi-tools");
	}
	
	public boolean isTimeout() {
		long cur = System.currentTimeMillis();
		// Elapsed time is in whole seconds, rounded down: with mTimeoutSec 30, 29999 ms gives 29
		// and false, while 30000 ms gives true. A timeout of 0 is reached at once.
		long sec = (cur - mTimeStartup) / 1000;
		return mTimeoutSec <= sec;
	}
	
	private boolean checkTimeout() {
		if (mSmartConnectionCallback != null && isTimeout()) {//这个方法内仅调用了一次, 在release时, 置空了mSmartConnectionCallback, 不会调用两次, 除非在其它线程中调用
			mSmartConnectionCallback.onSmartConnnectionTimeout(mListeningID);
		}
		return isTimeout();
	}
	
	public void restart() {
		mRunning = false;
		if (mSenderThread != null)
			mSenderThread.interrupt();
		if (mRecvThread != null)
			mRecvThread.interrupt();
		// mRunning is true again before the new threads run, so the old threads must notice the
		// interrupt in order to stop.
		mRunning = true;
		mRecvThread = new Thread(this);
		mRecvThread.start();
		mSenderThread = new Thread(new Sender(this));
		mSenderThread.start();
	}
	
	public boolean isInit() {
		return mRunning;
	}
	
	public void release() {
		mRunning = false;
		// Clearing the callback keeps late replies and the Sender's timeout check from reaching
		// the caller after release.
		mSmartConnectionCallback = null;
		if (mRecvThread != null)
			mRecvThread.interrupt();
		if (mSenderThread != null)
			mSenderThread.interrupt();
	}
	
	/**
	 * 发送GosGet广播包
	 * @return 广播成功与否
	 */
	private boolean search(boolean isGoonSearch) {
		DeviceLocalInfo dli = new DeviceLocalInfo();
		// GOSGET is the query, and devices answer it with RESPONDGOSGET, which onRecievePackate
		// handles.
		dli.setCmd(GOSGET);
		dli.setPacketFlag("GosGet");
		return sendPackage(dli, isGoonSearch);
	}
	
	/**
	 * 处理收到的数据包
	 */
	private void onRecievePackate(ByteBuffer byteBuffer, SocketAddress address) {
		try {
			DeviceLocalInfo result = new DeviceLocalInfo(byteBuffer);
			
			if (result.getCmd() == RESPONDGOSGET) {
				String sn = result.getCamSerial();
				if (mSmartConnectionCallback != null) {
					// matched is true only when a non-empty listening ID equals the reported
					// serial, yet every reply is still passed on to the callback.
					boolean matched = !TextUtils.isEmpty(mListeningID) && (mListeningID.equals(sn));
					mSmartConnectionCallback.onSmartConnnectionMatched(sn, matched, System.currentTimeMillis()-mTimeStartup);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void run() {
		mRunning = true;
		// The buffer holds exactly one packet, and receive cuts any longer datagram to 1088 bytes,
		// so such a datagram also passes the size check.
		ByteBuffer byteBuffer = ByteBuffer.allocate(PACKET_SIZE);
		DatagramChannel channel = null;
		Selector selector = null;
		try {
			mDatagramChannel = DatagramChannel.open();
			channel = mDatagramChannel;
			mDatagramChannel.socket().setReuseAddress(true);
			mDatagramChannel.socket().bind(new InetSocketAddress(RECV_PORT));
			mDatagramChannel.configureBlocking(false);
			mDatagramChannel.socket().setBroadcast(true);
			mSelector = Selector.open();
			selector = mSelector;
			mDatagramChannel.register(mSelector, SelectionKey.OP_READ);
			// The first query goes out on its own thread once the channel is open; until then the
			// Sender's calls to search return false, because mDatagramChannel is still null.
			search(true);
			while (mRunning && !Thread.interrupted()) {
				// The 200 ms limit bounds how long the loop takes to notice that mRunning was
				// cleared or the thread was interrupted.
				long wait = 200;
				if (mSelector.select(wait) > 0) {
					Set<SelectionKey> keys = mSelector.selectedKeys();
					for (SelectionKey key : keys) {
						// Removing the key from the selected set lets the next select report it
						// again.
						mSelector.selectedKeys().remove(key);
						if (key.isReadable()) {
							DatagramChannel dc = (DatagramChannel) key.channel();
							byteBuffer.clear();
							multicastLock.acquire();
							// In non-blocking mode receive can return null with nothing read; the
							// limit is then 0 and the size check skips the packet.
							SocketAddress address = dc.receive(byteBuffer);
							multicastLock.release();
							byteBuffer.flip();
							// Check我们收到的packet的格式
							if (byteBuffer.limit() == PACKET_SIZE) {
								onRecievePackate(byteBuffer, address);
								try {
									key.interestOps(SelectionKey.OP_READ);
								}
								catch (java.nio.channels.CancelledKeyException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
		catch (IOException e) {
			mRunning = false;
			e.printStackTrace();
		}
		finally {
			// The local copies are closed so that this run releases what it opened, even if a
			// later run has replaced mSelector and mDatagramChannel.
			if (selector != null) {
				try {
					selector.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (channel != null) {
				try {
					channel.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final void sendPackageImpl(ByteBuffer buf) {
		try {
			// A set linkHost takes the place of the broadcast address.
			String host = AppConfig.linkHost.length() > 0 ? AppConfig.linkHost : BROADCAST_ADDR;
			mDatagramChannel.send(buf, new InetSocketAddress(host, SND_PORT));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送广播包
	 * @param dli 包数据信息
	 * @return 未运行或通道未打开时返回false, 否则返回true
	 */
	private boolean sendPackage(final DeviceLocalInfo dli, final boolean isGoonSearch) {
		// The result is false until run has opened the channel.
		if (!mRunning || mDatagramChannel == null) {
			return false;
		}
		if (isGoonSearch) {
			// The buffer is built before the thread starts, and true here only means the send was
			// started.
			final ByteBuffer buf = dli.toByteBuffer();
			new Thread(new Runnable() {
				@Override
				public void run() {
					sendPackageImpl(buf);
				}
			}).start();
		}
		else {
			sendPackageImpl(dli.toByteBuffer());
		}
		return true;
	}
	
	private static class Sender implements Runnable {
		/**
		 * A weak reference keeps this thread from holding the service in memory, and a reclaimed
		 * service ends the loop.
		 */
		private WeakReference<LocalService> mWeakLS;
		public Sender(LocalService ls) {
			mWeakLS = new WeakReference<LocalService>(ls);
		}
		@Override
		public void run() {
			LocalService ls = null; 
			while (true) {
				ls = mWeakLS.get();
				if (ls == null) {
					break;
				}
				if (!ls.mRunning || ls.isTimeout() || Thread.interrupted()) {
					break;
				}
				try {
					ls.search(false);
					Thread.sleep(1000);
				}
				catch (InterruptedException e) {
					// When sleep throws, the interrupt flag is cleared, so the next
					// Thread.interrupted check sees false and the loop goes on until mRunning or
					// the timeout stops it.
					e.printStackTrace();
				}
			}
			// 超时则回调, 然后释放
			if (ls != null) {
				// This runs whenever the service still exists: the timeout callback fires only if
				// the time is up, but release always stops the receiver.
				ls.checkTimeout();
				ls.release();
			}
		}
	}
}
