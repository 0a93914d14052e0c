/*
 * Sends the login request off the UI thread with the entered username, password and
 * remember-password flag, and keeps the returned int in result.
 */
package com.zenronex.tv;

import android.content.Context;

import com.zenronex.ikk.request.RequestHelper;
import com.zenronex.tv.net.NetworkAsyncTask;

class BaiduLoginTask extends NetworkAsyncTask<Void, Void, Void> {
	private final String username;
	private final String password;
	private final boolean rememberPassword;
	private int result;

	final BaiduLoginActivity activity;

	BaiduLoginTask(BaiduLoginActivity activity, Context context,
			String username, String password, boolean rememberPassword) {
		super(context);
		this.activity = activity;
		this.username = username;
		this.password = password;
		this.rememberPassword = rememberPassword;
	}

	@Override
	protected Void doInBackground(Void... params) {
		this.result = new RequestHelper().sendRequest(0, this.username, this.password,
				this.rememberPassword);
		return null;
	}

	/**
	 * No dialog or retry is offered when the network is missing.
	 */
	@Override
	public void onNoNetwork() {
		// ignore
	}

	/**
	 * Left empty, so nothing is shown before the request starts.
	 */
	@Override
	protected void onPreExecute() {
		// do nothing
	}
}
