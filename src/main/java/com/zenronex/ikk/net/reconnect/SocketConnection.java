/*
 * Non-blocking NIO TCP client. connect opens a selector and channel, registers OP_CONNECT and
 * starts a thread running run. That thread loops on select, finishes the handshake, then feeds
 * read chunks to the codec and hands each complete packet to onData. send packs a packet and
 * writes all of it. The volatile closing flag is shared by the connection thread, the heartbeat
 * thread and senders, and closeChannels sets it. Subclasses supply onStatus, onData and
 * sendAccessCommand. Status 4 follows connect, 2 follows disconnect, 1 a normal loop exit, and 3 a
 * failure.
 */
package com.zenronex.ikk.net.reconnect;

import com.zenronex.ikk.net.Packet;
import com.zenronex.ikk.net.PacketCodec;
import com.zenronex.ikk.util.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Set;

public abstract class SocketConnection implements Runnable {
	/**
	 * Shared by all instances and used only to number thread names; both connect and
	 * startHeartbeat advance it.
	 */
	private static int connectionCount = 0;
	private static final String TAG = SocketConnection.class.getSimpleName();
	private Selector selector;
	private SocketChannel channel;
	private ConnectCallback listener;
	/**
	 * Volatile because one thread sets it while the connection, heartbeat and sending threads read
	 * it.
	 */
	volatile boolean closing = false;
	/**
	 * Holds decoding state between reads, which is why reset replaces it.
	 */
	protected PacketCodec codec = new PacketCodec();

	public SocketConnection() {
		closing = false;
	}

	void log(String msg) {
	}

	/**
	 * Only after the handshake finishes is interest switched to OP_READ. Only then is the access
	 * command sent (its result ignored) and the heartbeat started.
	 */
	private void handleConnect(SelectionKey key) throws IOException {
		log("(TCP三次握手)");
		SocketChannel socketChannel = (SocketChannel) key.channel();
		if (socketChannel.isConnectionPending()) {
			socketChannel.finishConnect();
			socketChannel.register(selector, SelectionKey.OP_READ);
			log("完成连接的建立(TCP三次握手)");

			sendAccessCommand();
			startHeartbeat();
		}
	}

	private void handleRead(SelectionKey key) throws IOException {
		log("接收数据...");
		// Each chunk read is fed to the codec. unpack is then called again with null input to
		// drain any further complete packets until it returns null.
		ByteBuffer buf = ByteBuffer.allocate(8192);
		int len = 0;

		Packet packet = new Packet();
		byte[] data = null;

		SocketChannel socketChannel = (SocketChannel) key.channel();

		// A non-blocking read returns 0 when nothing is waiting, which ends the loop, or -1 at end
		// of stream.
		while (!closing && (len = socketChannel.read(buf)) > 0) {
			try {
				data = codec.unpack(packet, buf.array(), len);
			} catch (Exception e) {
				// On a decode error, drains whatever the codec can still produce without new
				// input.
				data = codec.unpack(packet, null, 0);
				e.printStackTrace();
			}

			while (data != null) {
				try {
					// A failure in onData is logged, and the next packet is still processed.
					onData(packet, data, data.length);
				} catch (Exception e) {
					Logger.error(TAG, "处理接收的数据失败");
					e.printStackTrace();
				}
				data = codec.unpack(packet, null, 0);
			}

			((Buffer) buf).clear();
		}

		if (len == -1 && !closing) {
			// Cancelling stops the selector from reporting the ended channel; the select loop
			// keeps running until closing is set.
			key.cancel();
		}
	}

	void closeChannels() {
		// Set first so loops exit. Closing the selector also wakes a blocked select, and run then
		// ends through its exception path without reporting a failure.
		closing = true;
		try {
			if (selector != null) {
				selector.close();
				selector = null;
			}

			if (channel != null) {
				channel.close();
				channel = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns -2 for null data with a positive length, and -1 when closing, not connected or on
	 * failure. Otherwise it writes until the whole packed buffer is sent and returns its length.
	 * On failure it closes, notifies the listener and reports status 3.
	 */
	public int send(Packet packet, byte[] data, int dataLength) {
		if (data == null && dataLength > 0) {
			return -2;
		}
		try {
			if (!closing && isConnected()) {
				ByteBuffer bufferWrite = codec.pack(packet, data, dataLength);
				((Buffer) bufferWrite).flip();

				int length = 0;
				// A non-blocking write may send only part of the buffer, so it loops until nothing
				// remains.
				while (bufferWrite.hasRemaining()) {
					length += channel.write(bufferWrite);
				}
				((Buffer) bufferWrite).clear();
				return length;
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeChannels();
			if (this.listener!=null){
				listener.onFailure(e);
			}
			this.onStatus(3, "链接异常关闭了");
		}

		return -1;
	}

	/**
	 * Closes the channels, then clears closing so a later connect's thread loop can run. It also
	 * replaces the codec, discarding any partial packet held in the old one.
	 */
	public void reset() {
		closeChannels();
		closing = false;
		codec = new PacketCodec();
	}

	protected abstract void onStatus(int status, String msg);

	public void setListener(ConnectCallback listener) {
		this.listener = listener;
	}

	/**
	 * Returns once the connect has been started, not finished. The handshake completes on the new
	 * thread through OP_CONNECT, so status 4 is reported before the link is up.
	 */
	public void connect(String host, int port) throws IOException {
		InetSocketAddress socketAddress = new InetSocketAddress(host, port);

		try {
			log("init connecetion ... ");
			log("host :" + host + " port:" + port);

			selector = Selector.open();
			channel = SocketChannel.open();

			channel.socket().setReceiveBufferSize(32768);
			channel.socket().setSendBufferSize(32768);
			channel.socket().setSoTimeout(15);
			channel.configureBlocking(false);

			// Registered before connect so that the first select reports OP_CONNECT.
			channel.register(selector, SelectionKey.OP_CONNECT);
			channel.connect(socketAddress);

			log("CkConncetionThread starting...");
			Thread ckConncetionThread = new Thread(this);
			ckConncetionThread.setName("CkConncetionThread ： " + connectionCount++);
			ckConncetionThread.start();

		} catch (IOException e) {
			// Leaves closing true, so reset is needed before connecting again.
			closeChannels();
			throw e;
		}
		onStatus(4, "链接服务器成功");

	}

	protected abstract void onData(Packet pack, byte[] data, int size);

	public boolean isConnected() {
		return channel != null && channel.isConnected();
	}

	/**
	 * Only sets the flag; the listener hears onSuccess at once. The connection thread closes the
	 * channels after its current select returns, within about 10 seconds, and then reports status
	 * 1.
	 */
	public void disconnect() {
		onStatus(2, "链接关闭中...");
		closing = true;
		if (this.listener!=null){
			listener.onSuccess();
		}
	}

	public void startHeartbeat() {
		log("heartBeatThread starting ...");
		Thread heartbeatThread = new Thread(new HeartbeatTask(this));
		heartbeatThread.setName("Heart beat Thread ： " + connectionCount++);
		heartbeatThread.start();
	}

	protected abstract int sendAccessCommand();

	@Override
	public void run() {

		try {
			log("CkConncetionThread runing...");
			while (!closing) {
				// The 10-second timeout bounds how long a newly set closing flag goes unnoticed.
				selector.select(10000);
				Set<SelectionKey> keySet = selector.selectedKeys();
				for (SelectionKey key : keySet) {
					if (closing) {
						break;
					}
					if (key.isConnectable()) {
						this.handleConnect(key);
					} else if (key.isReadable()) {
						this.handleRead(key);
					}
				}
				// Handled keys must be cleared, or the next pass would iterate them again.
				keySet.clear();

			}
			onStatus(1, "链接关闭成功");
		} catch (Exception e) {
			e.printStackTrace();
			// Closed by another thread (a failed send, the heartbeat): that one already reported it.
			if (!closing) {
				closeChannels();
				if (this.listener!=null){
					listener.onFailure(e);
				}
				this.onStatus(3, "链接异常关闭了");
			}
		}finally {
			// Runs on every exit, so the channels are closed even after a normal stop.
			closeChannels();
			log("CkConncetionThread stop");
		}
	}
}
