/*
 * When the watched view gains focus, posts a scroll to item 1 on the activity's handler 10 ms
 * later; losing focus does nothing.
 */
package com.zenronex.tv;

import android.view.View;

class CourseInfoFocusListener implements View.OnFocusChangeListener {

	final CourseInfoActivity activity;

	CourseInfoFocusListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.handler.postDelayed(new CourseInfoFocusRunnable(this), 10);
		}
	}

}
