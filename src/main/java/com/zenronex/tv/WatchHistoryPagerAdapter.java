package com.zenronex.tv;

import android.support.v4.view.x;
import android.view.View;
import android.view.ViewGroup;

import com.zenronex.tv.widget.HistoryListLayout;

class WatchHistoryPagerAdapter extends x {
	final WatchHistoryActivity activity;

	WatchHistoryPagerAdapter(WatchHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int a() {
		return activity.pageCount;
	}

	@Override
	public boolean a(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object a(ViewGroup container, int position) {
		// Pages share four rotating layouts; position 6 reuses layout 2, so no more than four
		// positions may be attached at once.
		HistoryListLayout page = this.activity.pages.get(position % 4);
		container.addView(page);
		
		page.bindPage(position, this.activity.records);
		
		return page;
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		HistoryListLayout page = this.activity.pages.get(position % 4);
		container.removeView(page);
		// Reset after removal so the layout can be bound to another position.
		page.resetAll();
	}

}
