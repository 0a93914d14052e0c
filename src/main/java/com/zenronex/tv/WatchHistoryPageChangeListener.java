/*
 * Tracks the selected watch-history page and updates the activity's currentPage and its "n /
 * total" indicator. On moves to a lower page, it carries the focused item type across to the new
 * page.
 */
package com.zenronex.tv;

import android.support.v4.view.ViewPager;

import com.zenronex.tv.widget.WatchHistoryLayout;

class WatchHistoryPageChangeListener implements ViewPager.OnPageChangeListener {
	final WatchHistoryActivity activity;
	int currentPage;
	
	WatchHistoryPageChangeListener(WatchHistoryActivity activity) {
		this.activity = activity;
		this.currentPage = 0;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// ignore
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// ignore
	}

	@Override
	public void onPageSelected(int arg0) {
		// While navFocused is set, the focused item type is not carried across pages.
		if (!this.activity.navFocused) {
			// Only a move to a lower page carries the focus type over; moving forward does not.
			if (arg0 < this.currentPage) {// swipe right to previous page
				// Layouts are shared by position modulo 4, so leaving page 6 reads layout 2.
				WatchHistoryLayout lastPage = this.activity.pageViews.get(this.currentPage % 4);
				int focusItemType = lastPage.getLastFocusItemType();
				
				WatchHistoryLayout currentPage = this.activity.pageViews.get(arg0 % 4);
				
				currentPage.setOnFocusItem(focusItemType);
			}
		}
		this.currentPage = arg0;
		this.activity.currentPage = arg0;
		this.activity.pageIndicator.setText((this.activity.currentPage + 1) + " / " + this.activity.pageCount);
	}

}
