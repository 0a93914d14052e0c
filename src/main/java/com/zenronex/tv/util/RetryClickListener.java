/*
 * Refresh-button handler for the timeout view that schedules a ReloadRunnable instead of reloading
 * inline.
 */
package com.zenronex.tv.util;

import android.view.View;

import com.baidu.sapi2.SapiWebView;

class RetryClickListener implements View.OnClickListener {
	private final SapiWebView webView;
	private final View view;

	RetryClickListener(SapiWebView webView, View view) {
		super();
		this.webView = webView;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		// Posting runs the reload on the web view's UI thread after the current click finishes.
		webView.post(new ReloadRunnable(this, view, webView));
	}

}
