/*
 * Replacement server (stubs/): the socket side of the account service that the ikk library
 * (com.zenronex.ikk) talks to. A balancer on loadbalancer.example, ports 80 and 8080, names the
 * socket server (the same address, port 9000). That server hands each connection a fresh session
 * key (access), counts heartbeats, checks logins against UserStore, answers the commands the client
 * sends after login and hands out the video key. It speaks through the client's own Packet,
 * PacketCodec and Encrypt. Nothing of the real service.
 */
package stubserver;

import com.zenronex.ikk.net.Packet;
import com.zenronex.ikk.net.PacketCodec;
import com.zenronex.ikk.net.buffer.SimplePacketReader;
import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.tv.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketServer {
	static final int BALANCE = 0x01030003, ACCESS = 0x01040001, HEARTBEAT = 0x01040003,
			LOGIN = 0x01040004, PLAY_INFO = 0x03010003, STATUS = 0x03010009,
			PROGRESS = 0x04040046, PROGRESS_REPLY = 0x04040047;
	/** login result codes the client knows (BaiduLoginActivity) */
	static final int NO_ACCOUNT = 0x02010003, BAD_PASSWORD = 0x02010004;
	static final String VERSION = "2015.12.10.068";
	static final int PORT = 9000;

	private static final SecureRandom random = new SecureRandom();
	private static final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private static final AtomicInteger heartbeats = new AtomicInteger();
	private static volatile InetAddress address;

	private SocketServer() {
	}

	/** One connection to the socket server. */
	static final class Session {
		final Socket socket;
		final PacketCodec codec = new PacketCodec();
		UserStore.User user;
		long loginTime;

		Session(Socket socket) {
			this.socket = socket;
		}

		synchronized void send(int command, short pubKeyId, byte[] body) throws IOException {
			Packet packet = new Packet();
			packet.command = command;
			packet.pubKeyId = pubKeyId;
			byte[] data = body.clone();
			socket.getOutputStream().write(codec.pack(packet, data, data.length).array());
		}
	}

	public static synchronized void start() {
		if (address != null) {
			return;
		}
		try {
			address = InetAddress.getByName("loadbalancer.example");
			listen(new ServerSocket(PORT, 50, address), false);
			listen(new ServerSocket(80, 50, address), true);
			listen(new ServerSocket(8080, 50, address), true);
		} catch (IOException e) {
			address = null;
			throw new UncheckedIOException(e);
		}
	}

	/** Heartbeats received so far, from all connections. */
	public static int heartbeats() {
		return heartbeats.get();
	}

	/** Sends a packet to every connection, as the server does for room events. */
	public static void push(int command, byte[] body) throws IOException {
		for (Session session : sessions) {
			session.send(command, (short) -1, body);
		}
	}

	/** Closes every connection to the socket server. */
	public static void dropAll() throws IOException {
		for (Session session : sessions) {
			session.socket.close();
		}
	}

	private static void listen(final ServerSocket server, final boolean balancer) {
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Session session = new Session(server.accept());
						daemon(new Runnable() {
							public void run() {
								serve(session, balancer);
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "SocketServer");
		thread.setDaemon(true);
		thread.start();
	}

	private static void serve(Session session, boolean balancer) {
		if (!balancer) {
			sessions.add(session);
		}
		try {
			InputStream in = session.socket.getInputStream();
			Packet packet = new Packet();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				for (byte[] body = session.codec.unpack(packet, buf, n); body != null;
						body = session.codec.unpack(packet, null, 0)) {
					if (balancer) {
						balance(session, packet, body);
					} else {
						handle(session, packet, body);
					}
				}
			}
		} catch (IOException e) {
			// the peer or dropAll closed the link
		} finally {
			sessions.remove(session);
			try {
				session.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Request: short count and that many IPv4 addresses that failed (or no body). Reply: code 0,
	 * the socket server's address and its ports; code 1 when it is among the failed ones.
	 */
	private static void balance(Session session, Packet request, byte[] body) throws IOException {
		if (request.command != BALANCE) {
			return;
		}
		ByteBuffer in = ByteBuffer.wrap(body);
		int failed = body.length >= 2 ? in.getShort() : 0;
		boolean excluded = false;
		for (int i = 0; i < failed; i++) {
			byte[] ip = new byte[4];
			in.get(ip);
			excluded |= Arrays.equals(ip, address.getAddress());
		}
		ByteBuffer out = ByteBuffer.allocate(12);
		out.putInt(excluded ? 1 : 0).put(address.getAddress()).putShort((short) 1)
				.putShort((short) PORT);
		session.send(BALANCE, request.pubKeyId, out.array());
	}

	private static void handle(Session session, Packet request, byte[] body) throws IOException {
		SimplePacketReader in = new SimplePacketReader(body, body.length);
		Writer out = new Writer();
		switch (request.command) {
			case ACCESS: {
				in.readInt();
				String clientVersion = in.readRemainingString();
				byte[] key = new byte[16];
				random.nextBytes(key);
				out.putInt(0).put(key);
				out.putString(String.format("cVer=%-15saVer=%-15s", clientVersion, VERSION));
				out.put(session.socket.getInetAddress().getAddress());
				out.putString("stub-" + PORT).putInt(0);
				session.send(ACCESS, request.pubKeyId, out.toByteArray());
				System.arraycopy(key, 0, session.codec.key, 0, 16);
				break;
			}
			case HEARTBEAT:
				heartbeats.incrementAndGet();
				break;
			case LOGIN:
				login(session, in, out);
				break;
			case PLAY_INFO:
				// no video playing: empty play info; the author field carries the account name
				if (session.user != null) {
					out.putInt(0).putInt(0).putString("").putString(session.user.account);
					out.put(new byte[2]).putString("").putString("").put(new byte[1])
							.putString("").put(new byte[4]).putLong(0);
					session.send(PLAY_INFO, (short) -1, out.toByteArray());
				}
				break;
			case STATUS:
				// status 0: the account is in good standing
				if (session.user != null) {
					out.putInt(0).putInt(in.readInt()).putInt(0);
					session.send(STATUS, (short) -1, out.toByteArray());
				}
				break;
			case PROGRESS:
				// study progress since login: no groups recorded here
				if (session.user != null) {
					out.putInt(0).putLong(session.user.uid).putLong(session.loginTime)
							.putLong(System.currentTimeMillis()).putShort(0);
					session.send(PROGRESS_REPLY, (short) -1, out.toByteArray());
				}
				break;
			case VideoKeyManager.COMMAND:
				if (session.user != null) {
					session.user.videoKey = hex(16);
					out.putInt(0).putLong(session.user.uid).putString(session.user.videoKey);
				} else {
					out.putInt(1).putLong(0).putString("");
				}
				session.send(VideoKeyManager.COMMAND, (short) -1, out.toByteArray());
				break;
			default:
				break;
		}
	}

	/**
	 * Request: byte account type, account, md5hex(md5hex(password) + session key), byte method,
	 * 0, password. Reply: code, uid, session, server time, seconds valid, login time, level.
	 */
	private static void login(Session session, SimplePacketReader in, Writer out) throws IOException {
		in.readByte();
		String account = in.readRemainingString();
		String hash = in.readString(32);
		UserStore.User user = UserStore.find(account);
		int code = 0;
		if (user == null) {
			code = NO_ACCOUNT;
		} else {
			ByteBuffer expected = ByteBuffer.allocate(48);
			expected.put(Md5Util.md5Hex(user.password.getBytes()).getBytes()).put(session.codec.key);
			if (!Md5Util.md5Hex(expected.array()).equals(hash)) {
				code = BAD_PASSWORD;
			}
		}
		session.user = code == 0 ? user : null;
		session.loginTime = System.currentTimeMillis();
		out.putInt(code).putLong(code == 0 ? user.uid : 0).putString(code == 0 ? hex(12) : "");
		out.putInt((int) (session.loginTime / 1000)).putInt(code == 0 ? 86400 : 0);
		out.putLong(session.loginTime).put(new byte[1]);
		session.send(LOGIN, (short) -1, out.toByteArray());
	}

	private static String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	/** Big-endian body writer with NUL-terminated strings. */
	static final class Writer extends ByteArrayOutputStream {
		Writer putInt(int v) {
			return put(ByteBuffer.allocate(4).putInt(v).array());
		}

		Writer putShort(int v) {
			return put(ByteBuffer.allocate(2).putShort((short) v).array());
		}

		Writer putLong(long v) {
			return put(ByteBuffer.allocate(8).putLong(v).array());
		}

		Writer put(byte[] b) {
			write(b, 0, b.length);
			return this;
		}

		Writer putString(String s) {
			return put(s.getBytes()).put(new byte[1]);
		}
	}
}
