/*
 * Shows one course's details and its lesson list, and starts playback of a chosen lesson. onCreate
 * reads the subject id, course id and my-study flag from the intent, finds the views and starts
 * CourseInfoLoadTask. bindCourseInfo fills the header from courseInfo and flattens its chapters
 * and lessons into chapterMap and lessonMap, which share one index sequence. playLesson packs the
 * course and the chosen lesson into a CourseSummary held in MyApp.appModel before opening the
 * player.
 */
package com.zenronex.tv;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronex.tv.model.CourseDetail;
import com.zenronex.tv.model.CourseInfo;
import com.zenronex.tv.model.CourseSummary;
import com.zenronex.tv.model.SubjectCategory;
import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.util.NetworkUtil;
import com.zenronex.tv.widget.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseInfoActivity extends TrackedActivity {
	int courseId;
	int subjectId;
	boolean needsReload;
	Handler handler = new CourseInfoHandler(this);
	CourseDetail courseInfo;
	Map<Integer, SubjectCategory> chapterMap;
	Map<Integer, CourseInfo> lessonMap;

	// view
	ToastHelper toast;
	private ImageView coverView;
	private TextView titleView;
	private TextView teacherView;
	private TextView lessonTimeView;
	private TextView schoolView;
	private TextView signupCountView;
	private Button actionButton;
	ListView listView;
	private CourseInfoAdapter adapter;
	private boolean isMyStudy;
	View loadingView;
	View contentView;
	private TextView emptyView;

	// method
	final void loadCourseInfo() {
		CourseInfoLoadTask task = new CourseInfoLoadTask(this,
				getApplicationContext());
		task.executeIfOnline(new Void[0]);
	}

	final void scrollToItem(int position) {
		// getChildAt counts the list's current children, not adapter positions, so a row without a
		// child gives null and the offset stays 0.
		View view = listView.getChildAt(position);
		int offset = 0;
		if (view != null) {
			offset = view.getTop();
		}

		// The offset is the child's top plus 200: a top of 40 gives 240, and a missing child gives
		// 200.
		offset += 200;

		listView.setSelectionFromTop(position, offset);
	}

	final void playLesson(CourseInfo lessonInfo, List lessons) {

		// Checked first, so no model is built or stored while offline.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			toast.show("当前无网络，请连接网络");
			return;
		}

		if (lessons != null && lessons.size() > 0) {
			CourseSummary appModel = new CourseSummary();
			appModel.setSid(subjectId);
			appModel.setCourseId(courseId);
			appModel.setCourseTitle(courseInfo.getCourseName());
			appModel.setCoverUrl(courseInfo.getPhotoUrl());
			appModel.setStepId(lessonInfo.getStepId());
			appModel.setStepName(lessonInfo.getStepName());
			appModel.setCid(lessonInfo.getCourseId());
			appModel.setClassName(lessonInfo.getClassName());
			appModel.setLessons(lessons);

			// The summary goes in the static MyApp.appModel rather than the intent, and it is set
			// before startActivity.
			MyApp.appModel = appModel;

			Intent intent = new Intent(CourseInfoActivity.this,
					MyMediaPlayerActvity.class);
			intent.putExtra("isHistoryData", false);
			startActivity(intent);
		} else {
			toast.show("该课程没有视频内容");
		}
	}

	final void bindCourseInfo() {
		MyApp.imageLoader.displayImage(courseInfo.getPhotoUrl(), coverView,
				MyApp.imageOptions, null);
		// A null value becomes an empty string, so the view never gets null text.
		titleView.setText(courseInfo.getVideoUrl() == null ? "" : courseInfo
				.getVideoUrl());
		teacherView.setText(courseInfo.getCourseName());
		lessonTimeView.setText("课时 ： " + courseInfo.getStudentCount());
		schoolView.setText("学校：" + courseInfo.getTag());
		signupCountView.setText("报名人数：" + courseInfo.getCategory());

		// 遍历
		lessonMap = new HashMap();
		chapterMap = new HashMap();

		// idx runs across all chapters: a chapter takes the current index, each kept lesson takes
		// the next one, and idx steps once more after the chapter. Two kept lessons in chapter A
		// and one in B give A=0, lessons 1 and 2, B=3, lesson 4.
		int idx = 0;
		for (SubjectCategory chapter : (List<SubjectCategory>) courseInfo.getEntries()) {
			chapterMap.put(idx, chapter);

			String stepName = chapter.getSubjectName();
			int stepId = chapter.getSubjectId();

			for (CourseInfo lesson : (List<CourseInfo>) chapter.getChapters()) {

				// In my-study mode a lesson is kept only when getTotalPages() is 1 and
				// getLessonCount() is 2; otherwise getLessonCount() of 2 alone decides.
				if (isMyStudy) {
					if (lesson.getTotalPages() == 1) {
						if (lesson.getLessonCount() == 2) {
							idx++;
							// Each kept lesson carries its chapter's id and name, which playLesson
							// copies into the summary.
							lesson.setStepId(stepId);
							lesson.setStepName(stepName);
							lessonMap.put(idx, lesson);
						}
					}
				} else {
					if (lesson.getLessonCount() == 2) {
						idx++;
						lesson.setStepId(stepId);
						lesson.setStepName(stepName);
						lessonMap.put(idx, lesson);
					}
				}
			}

			idx++;
		}

		// A course with no kept lessons shows the empty view and returns before any adapter is
		// set.
		if (lessonMap == null || lessonMap.size() <= 0) {
			contentView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		}

		this.adapter = new CourseInfoAdapter(this);
		this.listView.setAdapter(adapter);

		// Position 1 is the row after the first chapter's index, such as that chapter's first kept
		// lesson.
		if (adapter.getCount() >= 2) {
			this.scrollToItem(1);
		}
	}

	private void findViews() {
		this.coverView = (ImageView) findViewById(R.id.cover);
		this.titleView = (TextView) findViewById(R.id.title);
		this.teacherView = (TextView) findViewById(R.id.teacher);
		this.lessonTimeView = (TextView) findViewById(R.id.lesson_time);
		this.schoolView = (TextView) findViewById(R.id.school);
		this.signupCountView = (TextView) findViewById(R.id.signup_count);
		this.actionButton = (Button) findViewById(R.id.action_play);
		this.emptyView = (TextView) findViewById(R.id.course_info_empty);
		this.loadingView = findViewById(R.id.loading_view);
		this.contentView = findViewById(R.id.content_view);
		this.listView = (ListView) findViewById(R.id.list);

		listView.setOnItemSelectedListener(new CourseInfoScrollListener(this));
		listView.setOnItemClickListener(new CourseInfoItemClickListener(this));
		listView.setOnFocusChangeListener(new CourseInfoFocusListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_info);
		ActivityStack.getInstance().push(this);

		this.toast = new ToastHelper(this);

		this.subjectId = getIntent().getIntExtra("sid", 0);
		this.courseId = getIntent().getIntExtra("courseID", 0);
		this.isMyStudy = getIntent().getBooleanExtra("is_my_study", false);
		// findViews comes before loadCourseInfo, so the views and list listeners are in place
		// before loading starts.
		this.findViews();
		this.loadCourseInfo();
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Clearing the flag first means each setting of it yields one reload.
		if (this.needsReload) {
			this.needsReload = false;
			this.loadCourseInfo();
		}
		super.onResume();
	}
}
