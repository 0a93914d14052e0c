package com.zenronex.tv.widget;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.model.CourseListPage;

class CourseListLoadTask extends AsyncTask<Void, Void, Void> {
	final CourseListView courseListView;
	private CourseListPage result;

	CourseListLoadTask(CourseListView courseListView) {
		this.courseListView = courseListView;
	}

	protected Void fetchCourses(Void... params) {
		// A non-empty search key takes precedence and the category is not sent. Otherwise the
		// search runs by category. Both calls pass 10, matching the ten slots.
		if (!TextUtils.isEmpty(courseListView.searchKey)) {
			result = new CourseApi().searchCourses(null, courseListView.page, 10, courseListView.searchKey);
		} else {
			result = new CourseApi().searchCourses(courseListView.sortId, courseListView.page, 10, null);
		}
		// A null result leaves data as it was. deliverResult then binds whatever data already
		// holds, or nothing if data is still null.
		if (result != null) {
			courseListView.data = result.getCourses();
		}
		return null;
	}

	protected void deliverResult(Void unused) {
		if (courseListView.data != null) {
			// Binding is posted through handler rather than done here. Both paths run on the main
			// thread.
			courseListView.handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return fetchCourses(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}
}
