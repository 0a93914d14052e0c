package com.zenronex.tv;

import android.content.Context;

import com.zenronex.ikk.client.LoginClient;
import com.zenronex.tv.net.NetworkAsyncTask;

class BaiduLoginTask extends NetworkAsyncTask {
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
		this.result = new LoginClient().login(0, this.username, this.password,
				this.rememberPassword);
		return null;
	}

	@Override
	public void onNoNetwork() {
		// ignore
	}

	@Override
	protected void onPreExecute() {
		// do nothing
	}
}
