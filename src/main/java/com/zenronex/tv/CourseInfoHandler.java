/*
 * Handler bound to the creating thread's looper that drops every message it receives without
 * acting.
 */
package com.zenronex.tv;

import android.os.Handler;
import android.os.Message;

class CourseInfoHandler extends Handler {
	final CourseInfoActivity activity;
	
	CourseInfoHandler(CourseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// ignore
	}
	
}
