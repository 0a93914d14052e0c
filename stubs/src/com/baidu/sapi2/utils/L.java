/*
 * Stand-in (stubs/) for the Baidu account SDK's logger: writes to android.util.Log.
 */
package com.baidu.sapi2.utils;

import android.util.Log;

public class L {
	public static void e(Throwable throwable) {
		Log.e("sapi", String.valueOf(throwable), throwable);
	}
}
