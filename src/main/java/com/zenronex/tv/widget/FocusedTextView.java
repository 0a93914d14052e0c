/*
 * A TextView whose isFocused returns true at all times, so a marquee ellipsis set on it can scroll
 * even though the text never takes real focus.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/*
 * 加一个永远获得焦点的TextView
 */
public class FocusedTextView extends TextView {

	public FocusedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FocusedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusedTextView(Context context) {
		super(context);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

}
