/*
 * The five-argument startScroll ignores the caller's duration and always uses 500 ms.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.widget.Scroller;

/**
 * 分页控件的滚动器：翻页动画使用固定时长
 */
public class PageScroller extends Scroller {
	private static final int DURATION = 500;

	public PageScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
