/*
 * Runs one search-history operation chosen by type: 1 loads the saved keywords into the activity,
 * 2 stores a keyword and 3 trims the history. After the background step, types 1 and 3 refresh the
 * history grid on the UI thread, creating its adapter the first time there is history to show.
 */
package com.zenronex.tv;

import android.os.AsyncTask;

import com.zenronex.tv.history.SearchHistory;

class SearchLoadTask extends AsyncTask<Void, Void, Void> {

    // /////////////////////////////变量/////////////////////////////
    final SearchActivity activity;
    private final int type;
    private final String keyword;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    SearchLoadTask(SearchActivity activity, int type, String keyword) {
        this.activity = activity;
        this.type = type;
        this.keyword = keyword;
    }

    protected Void loadInBackground(Void... params) {
        if (type == 1) {
            SearchHistory wh = new SearchHistory(activity.getApplicationContext());
            activity.searchHistory = wh.getKeywords();
        } else if (type == 2) {
            SearchHistory wh = new SearchHistory(activity.getApplicationContext());
            // Each keyword is stored with two ideographic spaces appended.
            wh.addKeyword(keyword + "\u3000\u3000");
        } else if (type == 3) {
            SearchHistory wh = new SearchHistory(activity.getApplicationContext());
            wh.trimHistory();
        }
        return null;
    }

    protected void onLoaded(Void result) {
        // Type 3 uses searchHistory and historyAdapter without null checks, so it needs an earlier
        // type 1 load that found history and created the adapter.
        if (type != 2) {
            // 如果是type=2，无论如何都不需要刷新ListView，否则会出现数据显示混乱
            if (type == 3) {
                // 如果是type=3，需要刷新ListView（否则清空历史记录后，虽然已执行清空操作，但没刷新ListView，所以还是有看到历史记录）
                activity.searchHistory.clear();
                activity.historyAdapter.notifyDataSetChanged();
            }
            // A null or empty list leaves the grid untouched, so a type 1 load with no history
            // creates no adapter.
            if (activity.searchHistory != null && activity.searchHistory.size() > 0) {
                if (activity.historyAdapter == null) {
                    activity.historyAdapter = new SearchHistoryAdapter(activity);
                    activity.historyGrid.setAdapter(activity.historyAdapter);
                } else {
                    activity.historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onLoaded(result);
    }

}
