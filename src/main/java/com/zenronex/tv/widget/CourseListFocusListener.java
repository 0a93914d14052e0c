/*
 * Handles focus changes on a course list cover. It first forwards the change to the item's
 * optional OnItemFocusChangeListener, passing the item rather than the cover as the view. It then
 * shows the title in white with a green glow when focused, and in grey with no shadow otherwise.
 */
package com.zenronex.tv.widget;

import android.view.View;

import com.zenronex.tv.R;

class CourseListFocusListener implements View.OnFocusChangeListener {

	final CourseListImageButton item;

	CourseListFocusListener(CourseListImageButton item) {
		this.item = item;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (item.focusListener != null) {
			item.focusListener.onItemFocusChange(item, hasFocus);
		}
		if (hasFocus) {
			item.titleView.setTextColor(item.getResources().getColor(R.color.white));
			item.titleView.setShadowLayer(2, 0, 0, item.getResources().getColor(R.color.green));
		} else {
			item.titleView.setTextColor(item.getResources().getColor(R.color.grey));
			item.titleView.setShadowLayer(0, 0, 0, item.getResources().getColor(R.color.white));
		}
	}

}
