package com.zenronex.tv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

public class SplashActivity extends TrackedActivity {
	
	private SharedPreferences prefs;
	private boolean paused;
	
	Handler handler = new SplashHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		prefs = getSharedPreferences(MyApp.prefsName, MODE_PRIVATE);
	}

	@Override
	protected void onPause() {
		paused = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		paused = true;
		new Thread(new SplashDelayRunnable(this)).start();
		super.onResume();
	}

}
