package com.zenronex.tv.widget;

import android.view.View;

/**
 * 列表的item焦点变化事件
 */
public interface OnWatchHistoryFocusChangeListener {

	/**
	 * 焦点变化时调用
	 * 
	 * @param v
	 *            哪个激发变化的
	 * @param hasFocus
	 *            现在是否有焦点
	 */
	void onItemFocusChange(View v, boolean hasFocus);
}
