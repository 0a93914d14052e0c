/*
 * Records in the view's lastFocusType which of the four edge tiles last gained focus, matched by
 * view id. Focus loss and other ids leave the value unchanged.
 */
package com.zenronex.tv.widget;

import android.view.View;

import com.zenronex.tv.R;

class CourseListViewFocusListener implements OnItemFocusChangeListener {

	final CourseListView courseListView;

	CourseListViewFocusListener(CourseListView courseListView) {
		this.courseListView = courseListView;
	}

	@Override
	public void onItemFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v.getId() == R.id.courseListItem6) {
				courseListView.lastFocusType = 1;
			} else if (v.getId() == R.id.courseListItem1) {
				courseListView.lastFocusType = 0;
			} else if (v.getId() == R.id.courseListItem10) {
				courseListView.lastFocusType = 3;
			} else if (v.getId() == R.id.courseListItem5) {
				courseListView.lastFocusType = 4;
			}
		}
	}

}
