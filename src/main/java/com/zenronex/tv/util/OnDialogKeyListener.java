/*
 * Back-key handler for the no-network dialog with the same outcome as the button: retry if online
 * with a callback, otherwise finish the Activity.
 */
package com.zenronex.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

class OnDialogKeyListener implements DialogInterface.OnKeyListener {
	private final Context context;
	private final NetworkCallback callback;
	
	OnDialogKeyListener(Context context, NetworkCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Other keys pass through untouched.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			if (NetworkUtil.isNetworkAvailable(context) && callback != null) {
				callback.onRetry();
			} else {
				((Activity)context).finish();
			}
		}
		// Returning false leaves the event unconsumed, so the dialog's own key handling still sees
		// it.
		return false;
	}
}
