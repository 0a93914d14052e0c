package com.zenronex.tv;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final WatchHistoryActivity activity;
	
	DismissDialogListener2(WatchHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the activity reference is never used.
		dialog.dismiss();
	}

}
