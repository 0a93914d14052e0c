/*
 * Pages the watch history using at most four WatchHistoryLayout views, chosen by position modulo
 * 4, and takes the count from activity.pageCount.
 */
package com.zenronex.tv;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zenronex.tv.widget.WatchHistoryLayout;

class WatchHistoryPagerAdapter extends PagerAdapter {
	final WatchHistoryActivity activity;

	WatchHistoryPagerAdapter(WatchHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		WatchHistoryLayout page = this.activity.pageViews.get(position % 4);
		container.addView(page);
		
		// Each page receives its index together with the full history list.
		page.bindPage(position, this.activity.historyList);
		
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		WatchHistoryLayout page = this.activity.pageViews.get(position % 4);
		container.removeView(page);
		// Reset on removal so the slot can be rebound, for example for position 4 after position
		// 0.
		page.resetAll();
	}

}
