/*
 * Tracks the selected page of the bought-course pager and updates the activity's currentPage and
 * its "n / total" indicator. While the activity's focused flag is false, it also carries the
 * focused item type from the old page to the new one.
 */
package com.zenronex.tv;

import android.support.v4.view.ViewPager;

import com.zenronex.tv.widget.CourseListLayout;

class BoughtCoursePageChangeListener implements ViewPager.OnPageChangeListener {
	final BoughtCourseListActivity activity;
	int currentPage;

	BoughtCoursePageChangeListener(BoughtCourseListActivity activity) {
		this.activity = activity;
		this.currentPage = 0;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// ignore
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
		// ignore
	}

	@Override
	public void onPageSelected(int position) {
		if (!this.activity.focused) {
			if (position != this.currentPage) {
				// Page layouts are shared by position modulo 4, so page 5 reads layout 1; this is
				// the same mapping the pager adapter uses.
				CourseListLayout lastPage = this.activity.pages.get(this.currentPage % 4);
				int focusItemType = lastPage.getLastFocusItemType();

				CourseListLayout currentPage = this.activity.pages.get(position % 4);

				currentPage.setOnFocusItem(focusItemType);
			}
		}

		this.currentPage = position;
		this.activity.currentPage = position;
		this.activity.pageInfoView.setText((this.activity.currentPage + 1) + " / " + this.activity.pageCount);
	}

}
