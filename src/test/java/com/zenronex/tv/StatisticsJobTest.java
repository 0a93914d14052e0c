/*
 * Checks that moving between screens and playing a lesson send the expected requests to the stats
 * host. The test first records how many stats requests ApiServer has logged. It then opens course
 * info, clicks a lesson, opens the player it started and leaves with Back. waitStat looks only at
 * requests logged after that mark, one expected prefix at a time.
 */
package com.zenronex.tv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/** Job 12: screen changes and playback reach the stats host (login and register: AccountJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

	@Test
	public void screenChangesAndPlaybackAreReported() throws Exception {
		Host.start();
		// The baseline excludes requests made earlier in the same process.
		int from = ApiServer.statsRequests().size();
		final ActivityController<CourseInfoActivity> info = Robolectric.buildActivity(CourseInfoActivity.class,
				new Intent().putExtra("sid", 1).putExtra("courseID", 101)).setup();
		waitStat(from, "/uckf.html?to=12&");
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return info.get().lessonMap != null;
			}
		});
		ListView list = info.get().listView;
		// Clicks list position 1, passing that item's id as the adapter reports it.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		// Pausing the info screen is expected to send the report with the to=13 prefix.
		info.pause();
		waitStat(from, "/uckf.html?to=13&");

		// The lesson click started the player, and its intent is reused so the player gets the
		// same extras.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final ActivityController<MyMediaPlayerActvity> player = Robolectric.buildActivity(MyMediaPlayerActvity.class,
				intent).setup();
		waitStat(from, "/uckf.html?to=10&");
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				return player.get().videoView.isPlaying();
			}
		});
		player.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The full teardown, after Back, is what should send both requests below. waitStat
		// searches the whole slice, so their order is not checked.
		player.pause().stop().destroy();
		waitStat(from, "/ckvod.php?");
		waitStat(from, "/uckf.html?to=11&");
	}

	/**
	 * Scans the requests logged since from for one starting with the prefix. Host.idleUntil fails
	 * with "timed out" after 10 seconds.
	 */
	private static void waitStat(final int from, final String prefix) throws Exception {
		Host.idleUntil(10, new Callable<Boolean>() {
			public Boolean call() {
				List<String> stats = ApiServer.statsRequests();
				for (String s : stats.subList(from, stats.size())) {
					if (s.startsWith(prefix)) {
						return true;
					}
				}
				return false;
			}
		});
	}
}
