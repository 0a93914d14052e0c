package com.zenronex.tv;

import android.support.v4.view.bc;

import com.zenronex.tv.widget.HistoryListLayout;

class WatchHistoryPageChangeListener implements bc {
	final WatchHistoryActivity activity;
	int currentPage;
	
	WatchHistoryPageChangeListener(WatchHistoryActivity activity) {
		this.activity = activity;
		this.currentPage = 0;
	}

	@Override
	public void b(int arg0) {
		// ignore
	}

	@Override
	public void a(int arg0, float arg1, int arg2) {
		// ignore
	}

	@Override
	public void a(int arg0) {
		// While focusLocked is set, the focused item type is not carried across pages.
		if (!this.activity.focusLocked) {
			if (arg0 < this.currentPage) {// swipe right to previous page
				// Four layouts are reused in rotation, so page n is held in pages[n % 4]; page 5
				// uses layout 1.
				HistoryListLayout lastPage = this.activity.pages.get(this.currentPage % 4);
				int focusItemType = lastPage.getLastFocusItemType();
				
				HistoryListLayout currentPage = this.activity.pages.get(arg0 % 4);
				
				currentPage.setOnFocusItem(focusItemType);
			}
		}
		this.currentPage = arg0;
		this.activity.currentPage = arg0;
		this.activity.pageInfoView.setText((this.activity.currentPage + 1) + " / " + this.activity.pageCount);
	}

}
