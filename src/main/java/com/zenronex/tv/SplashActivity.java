/*
 * Splash screen that starts a new thread running SplashDelayRunnable on every resume.
 * SplashHandler is created along with the activity, and the paused flag records whether the
 * activity is currently paused.
 */
package com.zenronex.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends TrackedActivity {
	
	private SharedPreferences prefs;
	boolean paused;
	
	Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		prefs = getSharedPreferences(MyApp.prefsName, MODE_PRIVATE);
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		paused = false;
		new Thread(new SplashDelayRunnable(this)).start();
		super.onResume();
	}

}
