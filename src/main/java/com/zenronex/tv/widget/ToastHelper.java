/*
 * Each helper reuses one Toast, so a new message replaces the visible text instead of queueing
 * behind it.
 */
package com.zenronex.tv.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息：同一时间只显示一条，新的提示替换旧的
 */
public class ToastHelper {
	private Context context;
	private Toast toast;

	public ToastHelper(Context context) {
		this.context = context;
	}

	public void show(String text) {
		// The first call creates the Toast; later calls only swap its text.
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	public void show(int resId) {
		show(context.getString(resId));
	}

	/**
	 * Identical to show(int).
	 */
	public void showResource(int resId) {
		show(resId);
	}
}
