/*
 * OK-button handler for the no-network dialog: dismisses it, then retries or finishes the
 * activity.
 */
package com.zenronex.tv.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class OnDialogClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final NetworkCallback callback;
	
	OnDialogClickListener(Context context, NetworkCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Retry needs both a live network and a callback; otherwise the context is cast to
		// Activity and finished, so a non-Activity context throws ClassCastException.
		if (NetworkUtil.isNetworkAvailable(context) && callback != null) { // 如果已联接上网络，则重新读取
			callback.onRetry();
		} else { // 否则关闭当前Activity
			((Activity)context).finish();
		}
	}
}
