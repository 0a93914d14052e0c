/*
 * Hides the timeout view and reloads the web view; run after being posted to the web view's queue.
 */
package com.zenronex.tv.util;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

class ReloadRunnable implements Runnable {
	final RetryClickListener listener;
	private final View view;
	private final SapiWebView webView;

	ReloadRunnable(RetryClickListener listener, View view, SapiWebView webView) {
		super();
		this.listener = listener;
		this.view = view;
		this.webView = webView;
	}

	@Override
	public void run() {
		// INVISIBLE hides the view but keeps its layout space.
		view.setVisibility(View.INVISIBLE);
		webView.reload();
	}
}
