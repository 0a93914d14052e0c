package com.zenronex.tv;

import android.support.v4.view.ViewPager;

import com.zenronex.tv.widget.CourseListView;

/** 翻页监听器 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final CourseListActivity activity;
	int currentPage;

	PageChangeListener(CourseListActivity activity) {
		this.activity = activity;
		currentPage = 0;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int page, float offset, int extra) {
	}

	@Override
	public void onPageSelected(int i) {
		// Pages are kept in a ring of four views, so page i uses view i % 4. The focused item type
		// carries over from the old view unless navFocused is set.
		if (!activity.navFocused && i != currentPage) {
			// 上一页的页面对象
			CourseListView preBlock = (CourseListView) activity.pages.get(currentPage % 4);
			// 下一块的页面对象
			CourseListView curBlock = (CourseListView) activity.pages.get(i % 4);
			curBlock.setOnFocusItem(preBlock.getLastFocusItemType());
		}
		currentPage = i;
		activity.currentPage = i;
		// The label is one-based, so index 0 shows "1 / n".
		activity.pageInfoView.setText((i + 1) + " / " + activity.pageCount);
	}

}
