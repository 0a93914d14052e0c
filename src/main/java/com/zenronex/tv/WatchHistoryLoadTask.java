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
		// Runs on a worker thread and replaces the activity's whole records list.
		activity.records = new WatchHistory(activity.getApplicationContext()).getAll();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (activity.records != null && activity.records.size() > 0) {
			// 计算页数
			if (activity.records.size() % 5 == 0) {
				activity.pageCount = activity.records.size() / 5;
			} else {
				activity.pageCount = activity.records.size() / 5 + 1;
			}
			activity.currentPage = 0;
			activity.pageInfoView.setText("1 / " + activity.pageCount);
			
			activity.pagerAdapter = new WatchHistoryPagerAdapter(activity);
			activity.viewPager.setOnPageChangeListener(new WatchHistoryPageChangeListener(activity));
			activity.viewPager.setAdapter(activity.pagerAdapter);
			
			activity.viewPager.requestFocus();
		} else {
			// 没有任何记录，显示空界面
			if (activity.pagerAdapter != null) {
				activity.pageCount = 0;
				activity.viewPager.setAdapter(activity.pagerAdapter);
			}
			// With no records, the clear button can be neither focused nor pressed.
			activity.clearButton.setFocusable(false);
			activity.clearButton.setEnabled(false);
			
			activity.viewPager.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.footerView.setVisibility(View.INVISIBLE);
		}
	}
}
