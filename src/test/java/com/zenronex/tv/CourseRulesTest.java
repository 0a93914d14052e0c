/*
 * Tests the rules under the course screens: paging, the lesson list and the time texts. One test
 * shows that exactly ten bought courses fit on one page and that an empty category shows its own
 * text. Another flattens chapters and lessons into rows, which differ between browsing and
 * my-study mode. bound() opens the detail of a course the stub server lacks, waits for the failure
 * toast and only then injects chapters and rebinds. The last test checks the two formatters.
 */
package com.zenronex.tv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.zenronex.tv.model.CourseDetail;
import com.zenronex.tv.model.CourseInfo;
import com.zenronex.tv.model.SubjectCategory;
import com.zenronex.tv.util.DurationFormat;
import com.zenronex.tv.util.TimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.UserStore;

/** The rules the course screens rest on: paging, the lesson list, progress and time texts. */
@RunWith(RobolectricTestRunner.class)
public class CourseRulesTest {

	@Test
	public void pageCountsAndEmptyCategory() throws Exception {
		Host.start();
		// exactly ten bought courses make one page
		UserStore.User user = UserStore.register("ten" + System.nanoTime(), "pw");
		// Each entry is "sid:courseId", with the sid taken from the hundreds digit, so 101 becomes
		// "1:101".
		for (int id : new int[] {101, 102, 103, 104, 201, 202, 203, 204, 301, 302}) {
			user.bought.add(id / 100 + ":" + id);
		}
		// The user id is set directly, with no socket login, which is enough for the bought list.
		MyApp.loginUserId = user.uid;
		BoughtCourseListActivity study = CourseScreensTest.open(BoughtCourseListActivity.class, new Intent());
		// pageCount becomes positive once the list reply has been applied.
		Host.idleUntil(10, () -> study.pageCount > 0);
		assertEquals("1 / 1", study.pageInfoView.getText().toString());
		// The next-page button on the last page only shows a toast.
		study.findViewById(R.id.page_next).performClick();
		assertEquals("已是最后一页", ShadowToast.getTextOfLatestToast());

		// Category 9 has no courses on the stub server.
		CourseListActivity none = CourseScreensTest.open(CourseListActivity.class,
				new Intent().putExtra("sortID", "9").putExtra("sortName", "空"));
		Host.idleUntil(10, () -> none.emptyView.getVisibility() == View.VISIBLE);
		assertEquals("该分类没有任何课程", none.emptyView.getText().toString());
	}

	/**
	 * studyType goes through setLessonCount and valid through setTotalPages. The detail screen
	 * reads them back through those fields.
	 */
	private static CourseInfo lesson(int cid, int studyType, int valid) {
		CourseInfo l = new CourseInfo();
		l.setCourseId(cid);
		l.setLessonCount(studyType);
		l.setTotalPages(valid);
		return l;
	}

	private static SubjectCategory chapter(int id, String name, CourseInfo... lessons) {
		SubjectCategory c = new SubjectCategory();
		c.setSubjectId(id);
		c.setSubjectName(name);
		c.setChapters(new ArrayList<CourseInfo>(Arrays.asList(lessons)));
		return c;
	}

	/** A detail screen of a course the server doesn't have (it says so), bound to these chapters. */
	private static CourseInfoActivity bound(boolean myStudy, SubjectCategory... chapters) throws Exception {
		// Clears old toasts, so the wait below sees this screen's failure toast and not one from
		// an earlier screen.
		ShadowToast.reset();
		CourseInfoActivity info = CourseScreensTest.open(CourseInfoActivity.class,
				new Intent().putExtra("sid", 9).putExtra("courseID", 999).putExtra("is_my_study", myStudy));
		// Injecting after the failed fetch means the server reply cannot later replace the test's
		// chapters.
		Host.idleUntil(10, () -> "获取课程详情失败".equals(ShadowToast.getTextOfLatestToast()));
		info.courseInfo = new CourseDetail();
		info.courseInfo.setEntries(Arrays.asList(chapters));
		info.bindCourseInfo();
		return info;
	}

	/** Chapters A (lessons 1 video, 2 other type, 3 not valid) and B (4): the rows, after B's id and name. */
	private static String rows(boolean myStudy) throws Exception {
		CourseInfo four = lesson(4, 2, 1);
		CourseInfoActivity info = bound(myStudy,
				chapter(11, "A", lesson(1, 2, 1), lesson(2, 1, 1), lesson(3, 2, 0)), chapter(12, "B", four));
		// Read after binding, lesson 4 carries its chapter's id and name. So binding stamps each
		// lesson with its chapter, which gives "12B:".
		StringBuilder out = new StringBuilder(four.getStepId() + four.getStepName() + ":");
		for (int i = 0; i < info.listView.getCount(); i++) {
			Object item = info.listView.getAdapter().getItem(i);
			out.append(item instanceof SubjectCategory ? ((SubjectCategory) item).getSubjectName()
					: String.valueOf(((CourseInfo) item).getCourseId()));
		}
		return out.toString();
	}

	@Test
	public void lessonListFlattensChaptersAndLessons() throws Exception {
		Host.start();
		// Outside my study, lesson 2 (type 1) is dropped and lesson 3 (not valid) is kept, giving
		// A13B4. In my study lesson 3 is dropped too, giving A1B4.
		assertEquals("12B:A13B4", rows(false));
		assertEquals("12B:A1B4", rows(true));
		// no video lesson: the empty text instead of the list
		CourseInfoActivity info = bound(false, chapter(11, "A", lesson(2, 1, 1)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.course_info_empty).getVisibility());
		assertEquals(View.GONE, info.listView.getVisibility());
	}

	@Test
	public void durationAndPlayedTimeTexts() {
		// 90061 s is 86400 + 3600 + 60 + 1. For 3605 the zero minutes are left out, and zero
		// seconds still prints "0秒".
		assertEquals("1天1小时1分1秒|1小时5秒|0秒", DurationFormat.formatDuration(90061) + "|"
				+ DurationFormat.formatDuration(3605) + "|" + DurationFormat.formatDuration(0));
		// formatTime takes milliseconds. 3725000 is 1 h 2 min 5 s, and under an hour the hours
		// field is left out, as in 65000 becoming "01:05".
		assertEquals("01:02:05|01:05", TimeFormatter.formatTime(3725000) + "|" + TimeFormatter.formatTime(65000));
	}
}
