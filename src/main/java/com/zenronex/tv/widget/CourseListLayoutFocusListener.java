/*
 * Records in the layout's lastFocusType which edge tile last gained focus, matched by the view id
 * the tile passes in. Losing focus, or focus on any other id, leaves the value as it was.
 */
package com.zenronex.tv.widget;

import android.view.View;

import com.zenronex.tv.R;

class CourseListLayoutFocusListener implements OnItemFocusChangeListener {

	final CourseListLayout layout;

	CourseListLayoutFocusListener(CourseListLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v.getId() == R.id.courseListItem6) {
				layout.lastFocusType = 1;
			} else if (v.getId() == R.id.courseListItem1) {
				layout.lastFocusType = 0;
			} else if (v.getId() == R.id.courseListItem10) {
				layout.lastFocusType = 3;
			} else if (v.getId() == R.id.courseListItem5) {
				layout.lastFocusType = 4;
			}
		}
	}

}
