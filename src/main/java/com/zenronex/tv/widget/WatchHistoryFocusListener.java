/*
 * Relays cover focus changes to the item's optional listener, passing the whole item rather than
 * the cover as the view.
 */
package com.zenronex.tv.widget;

import android.view.View;

class WatchHistoryFocusListener implements View.OnFocusChangeListener {

	final ItemWatchHistory item;

	WatchHistoryFocusListener(ItemWatchHistory item) {
		this.item = item;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (item.focusListener != null) {
			item.focusListener.onItemFocusChange(item, hasFocus);
		}
	}

}
