/*
 * Handler bound to the creating thread's looper. Every message, whatever its content, writes the
 * account token into the activity's hint view.
 */
package com.zenronex.tv;

import android.os.Handler;
import android.os.Message;

import com.zenronex.ikk.model.Account;

class BoughtCourseListHandler extends Handler {
	final BoughtCourseListActivity activity;

	BoughtCourseListHandler(BoughtCourseListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hintView.setText(Account.getInstance().getToken());
	}
}
