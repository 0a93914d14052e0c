/*
 * Pages the bought courses using at most four CourseListLayout views, picked by position modulo 4,
 * and reads the page count live from the activity.
 */
package com.zenronex.tv;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenronex.tv.widget.CourseListLayout;

class BoughtCoursePagerAdapter extends PagerAdapter {

	final BoughtCourseListActivity activity;

	BoughtCoursePagerAdapter(BoughtCourseListActivity activity) {
		super();

		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		CourseListLayout page = this.activity.pages.get(position % 4);

		// Each layout receives its page index together with the whole course list.
		page.bindPage(position, this.activity.buttons);

		container.addView(page);

		return page;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		CourseListLayout page = this.activity.pages.get(position % 4);
		container.removeView(page);

		// Resetting on removal lets the layout be rebound for another position that maps to the
		// same slot, for example 1 and 5.
		page.resetAll();
	}

}
