/*
 * Builds the app's loading dialog and its no-network alert. The static networkDialog keeps at most
 * one alert on screen: a new one is built only when none exists or the previous one is no longer
 * showing. The alert's OK button and back key both go to listeners that retry through the callback
 * or finish the context, which must be an Activity.
 */
package com.zenronex.tv.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zenronex.tv.R;

public class DialogUtil {
	private static AlertDialog networkDialog;

	/**
	 * 显示加载动画
	 */
	public static Dialog showLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.MyDialogBg);
		LinearLayout view = (LinearLayout) View.inflate(context,
				R.layout.common_loading, null);
		dialog.setContentView(view);
		// Outside touches are ignored, but the dialog stays cancelable by back key; callers must
		// dismiss the returned dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示联网失败的对话框
	 */
	public static void showNoNetworkDialog(Context context,
			NetworkCallback callback) {
		// A second call while the alert is showing does nothing, so its callback is dropped.
		if (networkDialog == null || !networkDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("系统提醒");
			builder.setMessage("当前无网络连接，请您连接网络。");
			builder.setIcon(R.drawable.ic_app);
			builder.setNeutralButton("确定", new OnDialogClickListener(context,
					callback));
			networkDialog = builder.create();
			networkDialog.setOnKeyListener(new OnDialogKeyListener(context,
					callback));
			networkDialog.show();
		}
	}
}
