/*
 * Sleeps 1.5 seconds on its own thread, then sends message 0 to the splash activity's handler.
 */
package com.zenronex.tv;

import android.os.SystemClock;

class SplashDelayRunnable implements Runnable {

	final SplashActivity activity;
	
	SplashDelayRunnable(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		SystemClock.sleep(1500);
		
		activity.handler.sendEmptyMessage(0);
	}
	
}
