/*
 * Fills the ten cover slots of a CourseListView on the handler's thread once a load posts a
 * message, reading the view's data list as it stands.
 */
package com.zenronex.tv.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenronex.tv.model.CourseDetail;

class CourseListHandler extends Handler {
	final CourseListView layout;

	CourseListHandler(CourseListView layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message message) {
		// loading stays true while the slots are rebound, so the view's resetAll skips clearing
		// covers during the update.
		layout.loading = true;
		for (int i = 0; i < 10; i++) {
			CourseListImageButton button = (CourseListImageButton) layout.items.get(i);
			if (i < layout.data.size()) {
				CourseDetail temp = (CourseDetail) layout.data.get(i);
				button.setVisibility(View.VISIBLE);
				button.setData(temp.getPhotoUrl(), temp.getCourseName(), temp.getSid(),
						temp.getCourseId(), false);
			} else {
				button.setVisibility(View.INVISIBLE);
			}
		}
		// 最后一个课程封面的向右焦点
		int last = Math.min(layout.data.size(), 10) - 1;
		// With 3 courses, last is 2 and the third slot keeps right presses on itself; with empty
		// data last is -1 and no slot is touched.
		if (last >= 0) {
			((CourseListImageButton) layout.items.get(last)).setFocusRightToSelf();
		}
		layout.loading = false;
		super.handleMessage(message);
	}
}
