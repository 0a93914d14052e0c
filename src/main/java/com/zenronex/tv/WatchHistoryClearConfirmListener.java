/*
 * Confirm button handler for clearing watch history that calls the activity's clearRecords, then
 * dismisses the dialog.
 */
package com.zenronex.tv;

import android.content.DialogInterface;

class WatchHistoryClearConfirmListener implements DialogInterface.OnClickListener {
	final WatchHistoryActivity activity;
	
	WatchHistoryClearConfirmListener(WatchHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.clearRecords();
		dialog.dismiss();
	}

}
