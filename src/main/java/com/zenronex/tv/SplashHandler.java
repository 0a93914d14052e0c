package com.zenronex.tv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message, whatever its what value, closes the splash and opens MainActivity, once, and
		// only while the splash is in front; a resume starts the delay again.
		if (activity.paused || activity.isFinishing()) {
			return;
		}
		activity.finish();
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
	}
	
}
