/*
 * Retry hook for the no-network dialog that reloads the course details through the task's
 * activity.
 */
package com.zenronex.tv;

import com.zenronex.tv.util.NetworkCallback;

class CourseInfoLoadCallback implements NetworkCallback {
	final CourseInfoLoadTask task;
	
	CourseInfoLoadCallback(CourseInfoLoadTask task) {
		this.task = task;
	}

	@Override
	public void onRetry() {
		this.task.activity.loadCourseInfo();
	}

}
