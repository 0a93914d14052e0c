/*
 * On each list selection, colours the selected row's texts with the selected colour and gives the
 * other visible lesson rows the default colour. It then toggles two indicator views by whether the
 * list is scrolled away from its top and bottom.
 */
package com.zenronex.tv;

import android.view.View;
import android.widget.AdapterView;

class CourseInfoScrollListener implements AdapterView.OnItemSelectedListener {
	final CourseInfoActivity activity;
	
	CourseInfoScrollListener(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		int firstIndex = adapter.getFirstVisiblePosition();
		int lastIndex = adapter.getLastVisiblePosition();
		int count = activity.listView.getCount();

		int childCount = activity.listView.getChildCount();
		int currentVisiblePosition = activity.listView.indexOfChild(view);

		// Only visible children are recoloured, and rows without a CourseListViewHolder tag, such
		// as dividers, are skipped.
		for (int i = 0; i < childCount; i++) {
			View v = activity.listView.getChildAt(i);
			if (v == null) {
				continue;
			}
			Object tag = v.getTag();
			if (tag instanceof CourseListViewHolder) {
				CourseListViewHolder holder = (CourseListViewHolder) tag;
				if (v != view) {
					holder.titleView.setTextColor(activity.getResources().getColor(R.color.course_info_item_color));
					holder.subtitleView.setTextColor(activity.getResources().getColor(R.color.course_info_item_color));
				} else {
					holder.titleView.setTextColor(activity.getResources().getColor(R.color.course_info_item_selected_color));
					holder.subtitleView.setTextColor(activity.getResources().getColor(R.color.course_info_item_selected_color));
				}
			}
		}
		// contentView shows only once the first visible position is past 0, that is, when the list
		// is scrolled down.
		if (firstIndex <= 0) {
			activity.contentView.setVisibility(View.INVISIBLE);
		} else {
			activity.contentView.setVisibility(View.VISIBLE);
		}

		// loadingView hides once the last adapter position is on screen; with 12 rows, it hides
		// when position 11 is visible.
		if (lastIndex == count - 1) {
			activity.loadingView.setVisibility(View.INVISIBLE);
		} else {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// do nothing
	}
	
}
