/*
 * Runs the course screens against the stub servers under Robolectric: the paged course list and
 * search, the course detail and its lesson rows, the player, and my study. The static helpers
 * (open, titles, detail, row, login, play, back, idle, text) are shared with the other screen
 * tests. The player test steps the main looper's clock with idle(), so the played positions follow
 * simulated time. It then checks what WatchHistory recorded after each Back or each video end.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.ikk.util.VideoKeyManager;
import com.zenronex.tv.history.WatchHistory;
import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.widget.CourseListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.UserStore;

/** The course screens: list, detail, player and "my study", against the replacement servers. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

	@Before
	public void start() throws Exception {
		Host.start();
	}

	/**
	 * The intent's component is set to the given type, so the caller must pass a non-null intent.
	 * setup() runs the screen up to resumed and visible.
	 */
	static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
				.setup().get();
	}

	/** Titles of the visible covers of a page of ten, in order. */
	static String titles(ViewGroup page) {
		// Walks the view tree depth first in child order and appends each visible cover title
		// followed by '|'.
		StringBuilder out = new StringBuilder();
		collect(page, out);
		return out.toString().trim();
	}

	private static void collect(View v, StringBuilder out) {
		// Hidden subtrees are skipped, so the empty slots on a short last page add nothing.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v.getId() == R.id.coverTitle) {
			out.append(((TextView) v).getText()).append('|');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	@Test
	public void courseListPagesTenAndSaysWhenEmpty() throws Exception {
		final CourseListActivity list = open(CourseListActivity.class,
				new Intent().putExtra("sortID", "0").putExtra("sortName", "全部"));
		final CourseListView first = (CourseListView) list.pages.get(0);
		Host.idleUntil(10, () -> titles(first).length() > 0);
		assertEquals("全部", ((TextView) list.findViewById(R.id.course_list_title)).getText().toString());
		// Twelve courses make two pages: ten on the first and two on the second.
		assertEquals("1 / 2", list.pageInfoView.getText().toString());
		assertEquals("Java 入门|Python 数据分析|Android 开发实战|算法与数据结构|英语口语|日语五十音|英语语法|法语入门|高等数学|线性代数|",
				titles(first));
		list.findViewById(R.id.page_next).performClick();
		final CourseListView second = (CourseListView) list.pages.get(1);
		Host.idleUntil(10, () -> titles(second).length() > 0);
		assertEquals("2 / 2", list.pageInfoView.getText().toString());
		assertEquals("概率论|趣味逻辑|", titles(second));
		list.findViewById(R.id.page_next).performClick();
		assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.page_prev).performClick();
		assertEquals("1 / 2", list.pageInfoView.getText().toString());
		list.findViewById(R.id.page_prev).performClick();
		assertEquals("已是第一页", ShadowToast.getTextOfLatestToast());

		// a cover opens the course's detail
		second.findViewById(R.id.courseListItem2).findViewById(R.id.coverImage).performClick();
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals(3, info.getIntExtra("sid", 0));
		assertEquals(304, info.getIntExtra("courseID", 0));

		final CourseListActivity search = open(CourseListActivity.class,
				new Intent().putExtra("search_key", "java").putExtra("sortName", "搜索结果"));
		Host.idleUntil(10, () -> titles((CourseListView) search.pages.get(0)).length() > 0);
		assertEquals("1 / 1", search.pageInfoView.getText().toString());
		assertEquals("Java 入门|Android 开发实战|", titles((CourseListView) search.pages.get(0)));

		final CourseListActivity none = open(CourseListActivity.class,
				new Intent().putExtra("search_key", "没有这门课").putExtra("sortName", "搜索结果"));
		Host.idleUntil(10, () -> none.emptyView.getVisibility() == View.VISIBLE);
		assertEquals("没有搜索到任何课程", none.emptyView.getText().toString());
		// With no results the pager is hidden and only the empty text shows.
		assertEquals(View.GONE, none.viewPager.getVisibility());
	}

	/** Opens the detail of a course and waits for its lesson list. */
	static CourseInfoActivity detail(int sid, int courseId, boolean myStudy) throws Exception {
		final CourseInfoActivity info = open(CourseInfoActivity.class, new Intent().putExtra("sid", sid)
				.putExtra("courseID", courseId).putExtra("is_my_study", myStudy));
		// The adapter is set once the lesson list has been bound from the reply.
		Host.idleUntil(10, () -> info.listView.getAdapter() != null);
		return info;
	}

	/** The text of row i of the lesson list, as the list shows it. */
	static String row(CourseInfoActivity info, int i) {
		// A null convertView makes the adapter build a fresh row. Chapter rows are plain
		// TextViews, while lesson rows keep their views in a holder tag.
		View v = info.listView.getAdapter().getView(i, null, info.listView);
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		CourseListViewHolder holder = (CourseListViewHolder) v.getTag();
		return holder.titleView.getText() + " " + holder.subtitleView.getText();
	}

	@Test
	public void courseDetailShowsTextsCoverAndLessonsAndALessonOpensThePlayer() throws Exception {
		// Clears any lesson chosen by an earlier test, so the player below starts with none.
		MyApp.appModel = null;
		// the player opened with no lesson chosen (the app restarted on it) closes at once
		assertTrue(Robolectric.buildActivity(MyMediaPlayerActvity.class).create().get().isFinishing());
		final CourseInfoActivity info = detail(1, 101, false);
		assertEquals("从零开始学习 Java 语言。|Java 入门|课时 ： 3|学校：示例大学|报名人数：1280",
				text(info, R.id.title) + "|" + text(info, R.id.teacher) + "|" + text(info, R.id.lesson_time) + "|"
						+ text(info, R.id.school) + "|" + text(info, R.id.signup_count));
		// the heading, first under the cover and larger than the description, is the course name
		TextView heading = (TextView) ((ViewGroup) info.findViewById(R.id.cover).getParent()).getChildAt(1);
		assertEquals("Java 入门", heading.getText().toString());
		assertTrue(heading.getTextSize() > ((TextView) info.findViewById(R.id.title)).getTextSize());
		// Five rows: two chapter headers and three lessons.
		assertEquals(5, info.listView.getCount());
		assertEquals("第一章 基础", row(info, 0));
		// The duration is DurationFormat's text for 725 s.
		assertEquals("变量与类型 视频课  时长 ：12分5秒", row(info, 1));
		assertEquals("流程控制 视频课  时长 ：15分13秒", row(info, 2));
		assertEquals("第二章 面向对象", row(info, 3));
		assertEquals("类与对象 视频课  时长 ：18分22秒", row(info, 4));
		// A width of 160 shows the cover bitmap has loaded, not just a placeholder.
		Host.idleUntil(10, () -> ((ImageView) info.findViewById(R.id.cover)).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) info.findViewById(R.id.cover)).getDrawable()).getBitmap().getWidth() == 160);

		// Row 4 is the lesson 类与对象, passed as both position and id. The click fills MyApp.appModel
		// before starting the player.
		info.listView.performItemClick(null, 4, 4);
		assertEquals(MyMediaPlayerActvity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1/101/1012/第二章 面向对象/10121/类与对象/2", MyApp.appModel.getSid() + "/"
				+ MyApp.appModel.getCourseId() + "/" + MyApp.appModel.getStepId() + "/"
				+ MyApp.appModel.getStepName() + "/" + MyApp.appModel.getCid() + "/"
				+ MyApp.appModel.getClassName() + "/" + MyApp.appModel.getLessons().size());
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs a fresh account in over the socket, as the login screen does, until it holds a video key. */
	static UserStore.User login(String name) throws Exception {
		// The nanoTime suffix makes repeated calls register different accounts.
		final UserStore.User user = UserStore.register(name + System.nanoTime(), "pw123456");
		MyApp.clearLoginState();
		new RequestHelper().sendRequest(0, user.account, user.password, false);
		// Waits until the key the server issued for this user is the one VideoKeyManager holds.
		Host.idleUntil(10, () -> user.videoKey != null && user.videoKey.equals(VideoKeyManager.getInstance().getKey()));
		// No screen listens for the login reply here, so the user id is set by hand.
		MyApp.loginUserId = user.uid;
		return user;
	}

	/** Clicks row i of a course's lesson list and opens the player it starts, once it plays. */
	static MyMediaPlayerActvity play(int sid, int courseId, int row) throws Exception {
		detail(sid, courseId, false).listView.performItemClick(null, row, row);
		MyMediaPlayerActvity player = Host.next(MyMediaPlayerActvity.class);
		// play() returns only once the video view reports playing.
		Host.idleUntil(10, () -> player.videoView.isPlaying());
		return player;
	}

	static void back(MyMediaPlayerActvity player) throws Exception {
		// Back is sent straight to onKeyDown.
		player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(player.isFinishing());
		// The player clears appModel once it has saved and closed. Later steps rely on that.
		Host.idleUntil(10, () -> MyApp.appModel == null);
	}

	@Test
	public void playerPlaysEncryptedLessonResumesMovesOnAndSavesOnBack() throws Exception {
		login("player");
		// encrypted lesson: key through play-auth and VideoKeyManager, else the video never opens
		MyMediaPlayerActvity player = play(1, 101, 2);
		assertEquals("http://vod.example/v/k101b2e7.encs.mp4", player.videoUrl);
		back(player);

		// two videos: play 20 s, Back saves the position
		player = play(1, 101, 4);
		idle(20000);
		back(player);
		CourseSummary saved = new WatchHistory(RuntimeEnvironment.getApplication()).getRecord(10121, 101);
		// Rank 0 is the first video. Played time and stop position are both the 20000 ms of
		// simulated play.
		assertEquals("0/20000/20000/false", saved.getRank() + "/" + saved.getPlayedTime() + "/"
				+ saved.getStopPosition() + "/" + saved.isFinished());

		// reopened: resumes at 20 s, moves to the second video at the end of the first
		MyMediaPlayerActvity again = play(1, 101, 4);
		assertEquals(20000, again.videoView.getCurrentPosition());
		// 20000 + 40000 ms passes the end of the first video, so the player moves to rank 1.
		idle(40000);
		Host.idleUntil(10, () -> MyApp.appModel.getRank() == 1 && again.videoView.isPlaying());
		assertEquals("http://vod.example/v/101/10121hd.mp4", again.videoUrl);
		idle(5000);
		back(again);
		saved = new WatchHistory(RuntimeEnvironment.getApplication()).getRecord(10121, 101);
		// The played time adds up across both videos: 20000 + 40000 + 5000 = 65000. The stop
		// position is 5000 into the second video.
		assertEquals("1/65000/5000", saved.getRank() + "/" + saved.getPlayedTime() + "/" + saved.getStopPosition());

		// from the watch history screen: the record, with the lesson's videos fetched again
		MyApp.appModel = saved;
		MyMediaPlayerActvity history = open(MyMediaPlayerActvity.class, new Intent().putExtra("isHistoryData", true));
		Host.idleUntil(10, () -> history.videoView.isPlaying());
		assertEquals("http://vod.example/v/101/10121hd.mp4 5000", history.videoUrl + " "
				+ history.videoView.getCurrentPosition());
		// the end of the last video: the lesson is saved as studied and the player closes
		idle(55000);
		Host.idleUntil(10, () -> MyApp.appModel == null);
		assertTrue(history.isFinishing());
		saved = new WatchHistory(RuntimeEnvironment.getApplication()).getRecord(10121, 101);
		assertEquals("0/0/true", saved.getRank() + "/" + saved.getPlayedTime() + "/" + saved.isFinished());
	}

	static void idle(long ms) {
		// Moves the main looper's clock forward and runs every task that falls due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void myStudyPagesBoughtCoursesAndOpensThemInMyStudyMode() throws Exception {
		UserStore.User user = UserStore.register("study" + System.nanoTime(), "pw");
		// Twelve bought courses, so my study has two pages.
		for (int id : new int[] {101, 102, 103, 104, 201, 202, 203, 204, 301, 302, 303, 304}) {
			user.bought.add(id / 100 + ":" + id);
		}
		MyApp.loginUserId = user.uid;
		BoughtCourseListActivity study = open(BoughtCourseListActivity.class, new Intent());
		Host.idleUntil(10, () -> titles(study.pages.get(0)).length() > 0);
		assertEquals("1 / 2", study.pageInfoView.getText().toString());
		assertEquals("Java 入门|Python 数据分析|Android 开发实战|算法与数据结构|英语口语|日语五十音|英语语法|法语入门|高等数学|线性代数|",
				titles(study.pages.get(0)));
		study.findViewById(R.id.page_next).performClick();
		assertEquals("2 / 2", study.pageInfoView.getText().toString());
		assertEquals("概率论|趣味逻辑|", titles(study.pages.get(1)));
		// The first cover of page two is the eleventh course, 303. It opens in my-study mode.
		study.pages.get(1).findViewById(R.id.courseListItem1).findViewById(R.id.coverImage).performClick();
		Intent info = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CourseInfoActivity.class.getName() + " 3/303/true", info.getComponent().getClassName() + " "
				+ info.getIntExtra("sid", 0) + "/" + info.getIntExtra("courseID", 0) + "/"
				+ info.getBooleanExtra("is_my_study", false));

		// A fresh account has bought nothing, so the empty view must show and the pager must be
		// hidden.
		MyApp.loginUserId = UserStore.register("none" + System.nanoTime(), "pw").uid;
		BoughtCourseListActivity none = open(BoughtCourseListActivity.class, new Intent());
		Host.idleUntil(10, () -> none.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, none.viewPager.getVisibility());
	}
}
