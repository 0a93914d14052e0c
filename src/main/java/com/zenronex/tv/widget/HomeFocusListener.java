/*
 * Makes a home tile's title scroll as a marquee while the cover has focus, and truncates it with a
 * trailing ellipsis once focus leaves; a repeat limit of -1 repeats without end.
 */
package com.zenronex.tv.widget;

import android.text.TextUtils;
import android.view.View;

class HomeFocusListener implements View.OnFocusChangeListener {

	final HomeImageButton item;

	HomeFocusListener(HomeImageButton item) {
		this.item = item;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			item.titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			item.titleView.setMarqueeRepeatLimit(-1);
		} else {
			item.titleView.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

}
