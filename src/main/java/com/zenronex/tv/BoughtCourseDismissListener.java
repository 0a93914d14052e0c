/*
 * Dialog button handler for the bought-course list that only dismisses the dialog and leaves the
 * activity and login state as they are.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

class BoughtCourseDismissListener implements DialogInterface.OnClickListener {
	final BoughtCourseListActivity activity;
	
	BoughtCourseDismissListener(BoughtCourseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
