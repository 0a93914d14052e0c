/*
 * Delayed task posted by the focus listener that scrolls the activity's list to item 1.
 */
package com.zenronex.tv;

class CourseInfoFocusRunnable implements Runnable {

	final CourseInfoFocusListener listener;
	
	CourseInfoFocusRunnable(CourseInfoFocusListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		this.listener.activity.scrollToItem(1);
	}

}
