/*
 * Watches the search input, and when it becomes empty calls searchAsync with arguments 1 and null.
 * The other two callbacks do nothing.
 */
package com.zenronex.tv;

import android.text.Editable;
import android.text.TextWatcher;

/** 输入框清空后重新显示搜索记录 */
class SearchTextWatcher implements TextWatcher {
	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 0) {
			activity.searchAsync(1, null);
		}
	}
}
