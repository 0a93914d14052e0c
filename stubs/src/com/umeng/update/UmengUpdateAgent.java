/*
 * Stand-in (stubs/) for Umeng update: there is no update server, so update() finds no update,
 * shows no dialog and never calls the dialog listener. No network.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengDialogButtonListener dialogListener;

	public static void update(Context context) {
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}
}
