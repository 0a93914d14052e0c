/*
 * Grid adapter that reads the activity's searchHistory list on every call, so changes show once
 * the grid refreshes.
 */
package com.zenronex.tv;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 搜索记录表格：每格一个关键字，最新的在前 */
class SearchHistoryAdapter extends BaseAdapter {
	final SearchActivity activity;

	SearchHistoryAdapter(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null history counts as empty, so getItem and getView are not asked for rows.
		return activity.searchHistory == null ? 0 : activity.searchHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.searchHistory.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because rows have no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		// Styling is applied only when a new TextView is built; recycled views keep it and just
		// get new text.
		if (view == null) {
			view = new TextView(activity);
			view.setGravity(Gravity.CENTER);
			view.setSingleLine(true);
			view.setTextSize(22);
			view.setTextColor(activity.getResources().getColor(R.color.white));
			view.setPadding(8, 12, 8, 12);
		}
		view.setText(activity.searchHistory.get(position));
		return view;
	}
}
