/*
 * Caches a lesson row's title and subtitle views, stored as that row's tag.
 */
package com.zenronex.tv;

import android.widget.TextView;

class CourseListViewHolder {
	TextView titleView;
	TextView subtitleView;
}
