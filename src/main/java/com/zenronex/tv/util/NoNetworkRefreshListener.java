/*
 * Clicking opens the system wireless settings screen.
 */
package com.zenronex.tv.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** 无网络页面的按钮：打开系统的网络设置 */
class NoNetworkRefreshListener implements View.OnClickListener {
	private final Context context;

	NoNetworkRefreshListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		// NEW_TASK is required when the context is not an activity, because starting an activity
		// from such a context without it throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
