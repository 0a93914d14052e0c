/*
 * Reads all stored watch history in the background into activity.historyList. Then, on the UI
 * thread, it shows either the paged list with the clear button enabled or the empty view with it
 * disabled.
 */
package com.zenronex.tv;

import android.os.AsyncTask;
import android.view.View;

import com.zenronex.tv.history.WatchHistory;

class WatchHistoryLoadTask extends AsyncTask<Void, Void, Void> {
	final WatchHistoryActivity activity;

	WatchHistoryLoadTask(WatchHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.historyList = new WatchHistory(activity.getApplicationContext()).getAll();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// A non-empty list is paged five records per page, rounding up: 12 records give 12 / 5 = 2
		// plus 1, so 3 pages, while 10 give exactly 2.
		if (activity.historyList != null && activity.historyList.size() > 0) {
			// 计算页数
			if (activity.historyList.size() % 5 == 0) {
				activity.pageCount = activity.historyList.size() / 5;
			} else {
				activity.pageCount = activity.historyList.size() / 5 + 1;
			}
			activity.currentPage = 0;
			activity.pageIndicator.setText("1 / " + activity.pageCount);
			
			// A fresh adapter and page listener are built on each load, so paging restarts at page
			// 0.
			activity.pagerAdapter = new WatchHistoryPagerAdapter(activity);
			activity.pager.setOnPageChangeListener(new WatchHistoryPageChangeListener(activity));
			activity.pager.setAdapter(activity.pagerAdapter);
			// 有记录（可能在清空之后又有了新记录），显示列表
			activity.clearButton.setFocusable(true);
			activity.clearButton.setEnabled(true);
			activity.pager.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.contentView.setVisibility(View.VISIBLE);
			
			activity.pager.requestFocus();
		} else {
			// 没有任何记录，显示空界面
			if (activity.pagerAdapter != null) {
				// Zeroing pageCount before setting the old adapter again makes the pager show no
				// pages.
				activity.pageCount = 0;
				activity.pager.setAdapter(activity.pagerAdapter);
			}
			activity.clearButton.setFocusable(false);
			activity.clearButton.setEnabled(false);
			
			activity.pager.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.contentView.setVisibility(View.INVISIBLE);
		}
	}
}
