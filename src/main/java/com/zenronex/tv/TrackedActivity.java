/*
 * Base activity that reports each pause and resume to Statistics before the framework's own
 * handling runs.
 */
package com.zenronex.tv;

import android.app.Activity;

import com.zenronex.tv.api.Statistics;

public class TrackedActivity extends Activity {

	@Override
	protected void onPause() {
		Statistics.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		Statistics.onResume(this);
		super.onResume();
	}
	
}
