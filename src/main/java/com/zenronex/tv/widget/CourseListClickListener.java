/*
 * Opens the course detail screen when a course list cover is clicked. The extras are the item's
 * study flag, sid, course id and photo URL. An item without bound data ignores the click, and with
 * no network a toast is shown instead of starting the screen.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenronex.tv.CourseInfoActivity;
import com.zenronex.tv.util.NetworkUtil;

class CourseListClickListener implements View.OnClickListener {

	final CourseListImageButton item;

	private final Context context;

	CourseListClickListener(CourseListImageButton item, Context context) {
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (item.hasData) {
			if (NetworkUtil.isNetworkAvailable(context)) {
				Intent intent = new Intent(context, CourseInfoActivity.class);
				intent.putExtra("is_my_study", item.isMyStudy);
				intent.putExtra("sid", item.sid);
				intent.putExtra("courseID", item.courseId);
				intent.putExtra("photoUrl", item.photoUrl);
				context.startActivity(intent);
			} else {
				item.toast.show("当前无网络，请连接网络");
			}
		}
	}

}
