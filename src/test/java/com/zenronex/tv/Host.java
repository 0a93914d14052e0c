package com.zenronex.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.zenronex.ikk.net.NetConfig;
import com.zenronex.ikk.net.reconnect.CSManagerService;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.StubServers;

/**
 * The host's part, as Android does it, for tests and the start: the replacement servers, the
 * service the app asks Android to start, activities the app starts and the main looper.
 */
public final class Host {
	private static boolean serviceCreated;

	private Host() {
	}

	/** Starts the servers and, once per process, the service MyApp asked to start; waits for access. */
	public static void start() throws Exception {
		StubServers.startAll();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (!serviceCreated) {
			Robolectric.buildService(CSManagerService.class, service).create();
			serviceCreated = true;
		}
		idleUntil(20, new Callable<Boolean>() {
			public Boolean call() {
				return CkppCommandHub.getInstance().isConnected()
						&& !Arrays.equals(NetConfig.sessionKey, new byte[16]);
			}
		});
	}

	/** Runs the main looper (posted work, finished background tasks) until the condition holds. */
	public static void idleUntil(int seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits until the app starts an activity, which must be of this type, and opens it. */
	public static <T extends Activity> T next(Class<T> type) throws Exception {
		idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("started: " + intent, intent != null
				&& type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
