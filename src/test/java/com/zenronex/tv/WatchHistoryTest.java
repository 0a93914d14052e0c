/*
 * Tests the watch-history screen, the WatchHistory store and the progress text of one list item.
 * watchHistory() saves six records, then checks paging at five per page, the item texts, and
 * replay through the player. It then clears the history through the confirm dialog and checks that
 * a record saved afterwards shows again after resume. storeAndPages() checks that saving the same
 * lesson replaces its record and that the page count follows the number of records. progressText()
 * checks how a played time in milliseconds is shown. The record() helper varies only the lesson
 * id, the name and the played time.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenronex.tv.history.WatchHistory;
import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.widget.ItemWatchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Watch history: pages of records with their progress, play again, clear after confirming. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void watchHistory() throws Exception {
		Host.start();
		WatchHistory store = new WatchHistory(app);
		for (int i = 1; i <= 5; i++) {
			store.save(record(90000 + i, "第" + i + "课", 0));
		}
		// 3725000 ms is 3725 s, which is 1 h 2 min 5 s and so shows as 01:02:05.
		store.save(record(10111, "变量与类型", 3725000)); // newest: a real lesson of course 101
		ActivityController<WatchHistoryActivity> controller = Robolectric.buildActivity(WatchHistoryActivity.class).setup();
		WatchHistoryActivity screen = controller.get();
		// Six records at five per page make two pages.
		Host.idleUntil(5, () -> screen.pageCount == 2);
		assertEquals("1 / 2", screen.pageIndicator.getText().toString());
		// Item 1 of page 0 holds the newest record. Items 1 to 5 of that page are 10111, 90005,
		// 90004, 90003 and 90002, so item 5 is 第2课.
		View first = screen.pageViews.get(0).findViewById(R.id.watchHistoryItem1);
		assertEquals("Java 入门 变量与类型 已经看到  01:02:05", texts(first));
		assertEquals("Java 入门 第2课 你观看不足一分钟",
				texts(screen.pageViews.get(0).findViewById(R.id.watchHistoryItem5)));
		screen.findViewById(R.id.nextButton).performClick();
		assertEquals("2 / 2", screen.pageIndicator.getText().toString());
		assertEquals("Java 入门 第1课 你观看不足一分钟",
				texts(screen.pageViews.get(1).findViewById(R.id.watchHistoryItem1)));
		// The page's unused slot stays INVISIBLE rather than GONE, so it keeps its place in the
		// layout.
		assertEquals(View.INVISIBLE, screen.pageViews.get(1).findViewById(R.id.watchHistoryItem2).getVisibility());
		screen.findViewById(R.id.nextButton).performClick();
		assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());

		first.findViewById(R.id.coverImage).performClick();
		// peek leaves the intent in the queue so that Host.next can still take it.
		Intent play = shadowOf(app).peekNextStartedActivity();
		assertEquals(true, play.getBooleanExtra("isHistoryData", false));
		MyMediaPlayerActvity player = Host.next(MyMediaPlayerActvity.class);
		// The video URL is built from course 101 and lesson 10111.
		Host.idleUntil(10, () -> "http://vod.example/v/101/10111.mp4".equals(player.videoUrl));
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.idleUntil(5, () -> MyApp.appModel == null); // the player saved its record
		// Still six, because the player's record replaced the existing one for the same lesson.
		assertEquals(6, store.getAll().size());

		screen.findViewById(R.id.clearButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.idleUntil(5, () -> screen.emptyView.getVisibility() == View.VISIBLE);
		assertFalse(screen.clearButton.isEnabled());
		// After a clear, getAll returns null rather than an empty list.
		assertNull(store.getAll());

		store.save(record(10111, "变量与类型", 3725000)); // a lesson watched again, then back here
		controller.pause().resume();
		// The resume reloads the store, and one record gives one page.
		Host.idleUntil(5, () -> screen.pageCount == 1);
		assertEquals(View.VISIBLE, screen.pager.getVisibility());
		assertEquals(View.GONE, screen.emptyView.getVisibility());
		assertTrue(screen.clearButton.isEnabled());
	}

	/** A record for the same lesson is replaced and comes first; pages of five. */
	@Test
	public void storeAndPages() throws Exception {
		WatchHistory store = new WatchHistory(app);
		store.save(record(1, "a", 1000));
		store.save(record(2, "b", 1000));
		// Saving lesson 1 again replaces its record and moves it to the front, so there are 2
		// records, with 2000 as the played time.
		store.save(record(1, "a", 2000));
		List<CourseSummary> all = store.getAll();
		assertEquals(2, all.size());
		assertEquals(1, all.get(0).getCid());
		assertEquals(2000, all.get(0).getPlayedTime());
		assertEquals(2000, store.getRecord(1, 101).getPlayedTime());
		// Pairs of {records, pages}, five per page: 5 gives 1, 10 gives 2, 11 gives 3.
		int[][] pages = { { 5, 1 }, { 10, 2 }, { 11, 3 } };
		int saved = 2;
		for (int[] p : pages) {
			// saved starts at the 2 records already stored. For the first pair, it saves lesson
			// ids 103, 104 and 105 to reach 5.
			while (saved < p[0]) {
				store.save(record(100 + ++saved, "x", 0));
			}
			WatchHistoryActivity screen = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
			Host.idleUntil(5, () -> screen.historyList != null);
			assertEquals("1 / " + p[1], screen.pageIndicator.getText().toString());
		}
	}

	@Test
	public void progressText() {
		ItemWatchHistory item = new ItemWatchHistory(app);
		// 59999 ms is just under the one-minute threshold. 60000 shows as 01:00, and 3725000 as
		// 01:02:05 with hours.
		long[] times = { 59999, 60000, 3725000 };
		String[] shown = { "你观看不足一分钟", "已经看到  01:00", "已经看到  01:02:05" };
		for (int i = 0; i < times.length; i++) {
			item.setData(record(1, "a", times[i]));
			assertEquals(shown[i], ((TextView) item.findViewById(R.id.txtProgress)).getText().toString());
		}
		CourseSummary done = record(1, "a", 0);
		done.setFinished(true);
		// A finished record shows as finished whatever its played time.
		item.setData(done);
		assertEquals("已经学完", ((TextView) item.findViewById(R.id.txtProgress)).getText().toString());
	}

	/** A record as the player saves it: lesson cid of course 101, chapter 1011. */
	private static CourseSummary record(int cid, String lesson, long progress) {
		// Only the lesson id tells records apart; the course fields are the same for every record.
		CourseSummary s = new CourseSummary();
		s.setSid(1);
		s.setCourseId(101);
		s.setCourseTitle("Java 入门");
		s.setStepId(1011);
		s.setStepName("第一章 基础");
		s.setCid(cid);
		s.setClassName(lesson);
		s.setPlayedTime(progress);
		return s;
	}

	/**
	 * Joins the title, subtitle and progress with single spaces. The two spaces in the progress
	 * text come from the item itself.
	 */
	private static String texts(View item) {
		return ((TextView) item.findViewById(R.id.historyTitle)).getText() + " "
				+ ((TextView) item.findViewById(R.id.coverSubtitle)).getText() + " "
				+ ((TextView) item.findViewById(R.id.txtProgress)).getText();
	}
}
