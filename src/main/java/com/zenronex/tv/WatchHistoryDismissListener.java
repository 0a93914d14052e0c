/*
 * Dialog button handler for watch history that just dismisses the dialog and leaves the records
 * untouched.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

class WatchHistoryDismissListener implements DialogInterface.OnClickListener {
	final WatchHistoryActivity activity;
	
	WatchHistoryDismissListener(WatchHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
