/*
 * Stand-in (stubs/) for Baidu statistics (obfuscated `f`): page start/end do nothing; events are
 * kept in memory in `events` ("id:label"). No network.
 */
package com.baidu.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void a(Context context, String id, String label) {
		events.add(id + ":" + label);
	}
}
