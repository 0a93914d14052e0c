/*
 * Retry handler for the no-network dialog: onRetry reaches the task's activity and asks it to load
 * the course list again.
 */
package com.zenronex.tv;

import com.zenronex.tv.util.NetworkCallback;

class LoadCallback implements NetworkCallback {
	final CourseLoadTask task;

	LoadCallback(CourseLoadTask task) {
		this.task = task;
	}

	@Override
	public void onRetry() {
		task.activity.loadCourses();
	}
}
