/*
 * Sets the layout's lastFocusType to 1 when the view with the first entry's id gains focus; other
 * ids and focus loss leave it unchanged.
 */
package com.zenronex.tv.widget;

import android.view.View;

import com.zenronex.tv.R;

class WatchHistoryLayoutFocusListener implements OnWatchHistoryFocusChangeListener {

	final WatchHistoryLayout layout;

	WatchHistoryLayoutFocusListener(WatchHistoryLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onItemFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (v.getId() == R.id.watchHistoryItem1) {
				layout.lastFocusType = 1;
			}
		}
	}

}
