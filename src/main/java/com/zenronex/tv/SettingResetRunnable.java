/*
 * Clears suppressToast so that later switch changes show their tips again.
 */
package com.zenronex.tv;

class SettingResetRunnable implements Runnable {

	final SettingActivity activity;

	SettingResetRunnable(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.suppressToast = false;
	}
	
}
