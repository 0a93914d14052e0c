/*
 * Thin static wrappers over android.util.Log. Every log variant writes at debug level.
 */
package com.zenronex.ikk.util;

import android.util.Log;

/**
 * 日志工具：ikk 库与 tv 应用共用的唯一日志类
 */
public class Logger {
	private static final String TAG = "zenronex";

	public static void debug(String tag, String msg) {
		// String.valueOf turns a null message into the text "null", so Log never receives null.
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void log(String msg) {
		debug(TAG, msg);
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	/**
	 * Uses the class's simple name as the tag; an anonymous class yields an empty tag.
	 */
	public static void log(Class<?> cls, String msg) {
		debug(cls.getSimpleName(), msg);
	}
}
