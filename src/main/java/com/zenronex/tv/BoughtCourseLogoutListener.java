/*
 * Logout button handler that clears MyApp's login state and the video key, closes the
 * bought-course list, then dismisses the dialog.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

import com.zenronex.ikk.util.VideoKeyManager;

class BoughtCourseLogoutListener implements DialogInterface.OnClickListener {
	final BoughtCourseListActivity activity;
	
	BoughtCourseLogoutListener(BoughtCourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyApp.clearLoginState();
		VideoKeyManager.getInstance().resetKey();
		this.activity.finish();
		dialog.dismiss();
	}

}
