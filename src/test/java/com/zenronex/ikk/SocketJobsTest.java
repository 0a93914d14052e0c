/*
 * Drives the socket layer end to end under Robolectric against the stub server. Each test starts
 * the host and registers a collector with the command hub, then sends a request, drops the
 * connection or pushes a packet, and waits. Every packet the collector sees is queued as its
 * command plus the map's "resultData" entry. next() takes entries in arrival order and discards
 * any with another command, so a test can only wait for packets in the order they arrive.
 */
package com.zenronex.ikk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.model.Account;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.net.NetConfig;
import com.zenronex.ikk.net.message.SlideInfo;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;
import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.tv.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.SocketServer;
import stubserver.UserStore;

/** The socket jobs, from CSManagerService through the real classes to the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SocketJobsTest {
	/**
	 * Filled by the collector and drained by next(). Each entry is {command, resultData}. The
	 * blocking queue lets next() wait with a timeout instead of spinning.
	 */
	private final LinkedBlockingQueue<Object[]> received = new LinkedBlockingQueue<Object[]>();
	private final MapResultListener collector = new MapResultListener() {
		@Override
		public int onMapResult(byte[] data, int command, Map map) {
			// The int command is boxed to an Integer here, which is why next() compares it with
			// equals against its own boxed argument.
			received.add(new Object[] { command, map.get("resultData") });
			return 0;
		}
	};

	@Before
	public void connect() throws Exception {
		// the servers, and the service MyApp asked to start (balancer, connect, access)
		Host.start();
		// Registered before any test body runs, so the replies to the test's own requests are not
		// missed.
		CkppCommandHub.getInstance().addListener(collector);
	}

	@After
	public void removeCollector() {
		// The hub removes listeners by a key, and the collector's hash code is the key passed
		// here.
		CkppCommandHub.getInstance().removeListener(collector.hashCode());
	}

	@Test
	public void connectGetsSessionKeyAndSendsHeartbeats() throws Exception {
		// @Before waited for balancer, connect and access
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				// Passes as soon as the stub server has counted one heartbeat. The connection and
				// the session key came from Host.start().
				return SocketServer.heartbeats() > 0;
			}
		});
	}

	@Test
	public void loginChecksPasswordThenRunsFollowUps() throws Exception {
		final UserStore.User user = UserStore.register("ikk-user", "pass1234");
		// A wrong password must still produce a login reply, with result code 0x02010004 instead
		// of 0.
		new RequestHelper().sendRequest(0, "ikk-user", "wrong", false);
		assertEquals(0x02010004, ((ServerInfo) next(0x01040004)).getResultCode());

		new RequestHelper().sendRequest(0, "ikk-user", "pass1234", false);
		ServerInfo info = (ServerInfo) next(0x01040004);
		assertEquals(0, info.getResultCode());
		assertEquals(user.uid, info.getUserId());
		// The session id the server hands out is a 24-character string.
		assertEquals(24, info.getSessionId().length());
		assertEquals(0, info.getLevel());
		// follow-ups in the order sent: study progress, play info (token), status
		next(0x04040047);
		next(0x03010003);
		// The token comes from the play-info follow-up and equals the account name.
		assertEquals("ikk-user", Account.getInstance().getToken());
		// The video key arrives asynchronously after the follow-ups, so it is polled rather than
		// asserted.
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return user.videoKey != null
						&& user.videoKey.equals(VideoKeyManager.getInstance().getKey());
			}
		});
		assertEquals(user.uid, Account.getInstance().getUid());
	}

	@Test
	public void reconnectsWithNewSessionKeyWhenServerDrops() throws Exception {
		// Cloned, because the connection may change the array in place. Keeping only the reference
		// would make Arrays.equals compare the array with itself.
		final byte[] old = NetConfig.sessionKey.clone();
		SocketServer.dropAll();
		// The wait is longer than the others to leave room for the reconnect delay as well as the
		// new handshake.
		Host.idleUntil(45, new Callable<Boolean>() {
			public Boolean call() {
				return CkppCommandHub.getInstance().isConnected()
						&& !Arrays.equals(old, NetConfig.sessionKey);
			}
		});
	}

	@Test
	public void pushedPacketsReachListenersPastAMalformedOne() throws Exception {
		// A 4-byte body is too short for a member record. The later packet must still be
		// delivered, which shows this one did not stop the stream.
		SocketServer.push(0x04048063, new byte[4]);
		// 52 bytes: four longs (32), "Lily\0" (5), an int (4), three bytes (3) and a long (8).
		ByteBuffer member = ByteBuffer.allocate(52);
		member.putLong(0).putLong(7).putLong(8).putLong(4242).put("Lily\0".getBytes()).putInt(1)
				.put(new byte[] { 0, 1, 0 }).putLong(99);
		SocketServer.push(0x04048063, member.array());
		// 4242 is the fourth long, at offset 24.
		assertEquals(4242L, next(0x04048063));

		// 58 bytes: long 8 + int 4 + byte 1 + two shorts 4 + 32-byte string + int 4 + byte 1 + int
		// 4. The width 640 sits at offset 13.
		ByteBuffer page = ByteBuffer.allocate(58);
		page.putLong(1).putInt(2).put((byte) 1).putShort((short) 640).putShort((short) 480)
				.put("0123456789abcdef0123456789abcdef".getBytes()).putInt(30).put((byte) 0).putInt(1);
		SocketServer.push(0x040400a8, page.array());
		assertEquals(640, ((SlideInfo) next(0x040400a8)).getWidth());
	}

	/** The result of the next packet with this command. */
	private Object next(int command) throws InterruptedException {
		// One deadline covers the whole call, so a stream of unrelated packets cannot stretch the
		// wait past ten seconds. Once the remaining time is zero or less, poll returns null and
		// the loop ends.
		long end = System.currentTimeMillis() + 10000;
		for (Object[] r; (r = received.poll(end - System.currentTimeMillis(),
				TimeUnit.MILLISECONDS)) != null;) {
			if (r[0].equals(command)) {
				return r[1];
			}
		}
		// fail() throws, so the return below is only there to satisfy the compiler.
		fail("no packet " + Integer.toHexString(command));
		return null;
	}
}
