/*
 * Loads course details for the activity's subjectId and courseId in the background and stores them
 * straight into activity.courseInfo. The UI step then binds them or shows a failure toast.
 */
package com.zenronex.tv;

import android.content.Context;

import com.zenronex.tv.api.CourseApi;
import com.zenronex.tv.net.NetworkAsyncTask;
import com.zenronex.tv.util.DialogUtil;

class CourseInfoLoadTask extends NetworkAsyncTask<Void, Void, Void> {
	final CourseInfoActivity activity;
	
	CourseInfoLoadTask(CourseInfoActivity activity, Context context) {
		super(context);
		
		this.activity = activity;
	}

	@Override
	public void onNoNetwork() {
		// Flags the activity to reload later, then offers a retry dialog.
		this.activity.needsReload = true;
		DialogUtil.showNoNetworkDialog(this.activity, new CourseInfoLoadCallback(this));
	}

	@Override
	protected Void doInBackground(Void... params) {
		this.activity.courseInfo = new CourseApi().fetchCourseInfo(this.activity.subjectId, this.activity.courseId);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
        // A null courseInfo counts as failure, whatever caused it.
        if (this.activity.courseInfo != null) {
            this.activity.bindCourseInfo();
        } else {
            this.activity.toast.show("获取课程详情失败");
        }
	}
	
}
