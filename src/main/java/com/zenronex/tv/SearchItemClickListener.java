/*
 * Reruns a search from a history entry. The entry minus its last two characters becomes the
 * keyword, which is put in the search box and passed to the course list screen.
 */
package com.zenronex.tv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenronex.tv.util.NetworkUtil;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
			activity.tipHelper.show("当前无网络，请连接网络");
		} else {
			StringBuffer buffer = new StringBuffer(activity.searchHistory.get(position));
			// Each entry must be at least two characters long, since the deletion starts at length
			// minus two; "abc12" gives "abc".
			buffer.delete(buffer.length() - 2, buffer.length()); // 去掉末尾两个字符
			String keyword = buffer.toString();
			activity.searchInput.setText(keyword);

			Intent intent = new Intent(activity, CourseListActivity.class);
			intent.putExtra("search_key", keyword);
			intent.putExtra("sortName", "搜索结果");
			activity.startActivity(intent);
		}
	}
	
}
