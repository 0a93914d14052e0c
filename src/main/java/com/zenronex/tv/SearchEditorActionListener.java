/*
 * Runs a search when the keyboard's done action fires, or shows a no-network tip instead; other
 * actions are ignored.
 */
package com.zenronex.tv;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zenronex.tv.util.NetworkUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final SearchActivity activity;
	
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			if (!NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
				activity.tipHelper.show("当前无网络，请连接网络");
			} else {
				String keyword = v.getText().toString().trim();
				activity.submitSearch(v, keyword);
			}
		}
		// Returning false leaves the action unconsumed, so the system's default handling for it
		// still runs.
		return false;
	}

}
