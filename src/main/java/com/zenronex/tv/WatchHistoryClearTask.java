/*
 * Deletes every listed watch-history record by its cid in the background. Then, on the UI thread,
 * it shows a done tip, empties the in-memory list and reloads history to refresh the screen.
 */
package com.zenronex.tv;

import android.os.AsyncTask;

import com.zenronex.tv.history.WatchHistory;
import com.zenronex.tv.model.CourseSummary;

import java.util.ArrayList;
import java.util.List;

class WatchHistoryClearTask extends AsyncTask<Void, Void, Void> {
	final WatchHistoryActivity activity;

	WatchHistoryClearTask(WatchHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		List<Integer> lessonIds = new ArrayList<Integer>();
		// historyList is read on the background thread, so it must stay unchanged until the task
		// finishes.
		for (CourseSummary entity : activity.historyList) {
			lessonIds.add(entity.getCid());
		}
		new WatchHistory(activity.getApplicationContext()).removeByIds(lessonIds);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.tipHelper.show("清除完毕");
		
		// 从缓存删除
		activity.historyList.clear();
		// The list is emptied only after the stored history is removed, so loadHistory sees no
		// records.
		activity.loadHistory();
	}
}
