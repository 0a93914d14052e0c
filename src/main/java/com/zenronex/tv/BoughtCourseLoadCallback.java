/*
 * Retry hook for the no-network dialog that reloads the bought courses through the owning task's
 * activity.
 */
package com.zenronex.tv;

import com.zenronex.tv.util.NetworkCallback;

class BoughtCourseLoadCallback implements NetworkCallback {
	final BoughtCourseLoadTask task;
	
	BoughtCourseLoadCallback(BoughtCourseLoadTask task) {
		this.task = task;
	}

	@Override
	public void onRetry() {
		this.task.activity.loadCourses();
	}

}
