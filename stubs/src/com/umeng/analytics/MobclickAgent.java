/*
 * Stand-in (stubs/) for Umeng analytics: page resume/pause do nothing; event ids are kept in
 * memory in `events`. No network.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
