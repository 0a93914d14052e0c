/*
 * On every connectivity broadcast, checks the active network and calls the service's onStart or
 * onStop. update is static so PhoneStateCallback can run the same check.
 */
package com.zenronex.ikk.net.reconnect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：有可用网络时让服务连接（onStart），没有时断开（onStop）
 */
public class ConnectivityReceiver extends BroadcastReceiver {
	private final ConnectionService service;

	public ConnectivityReceiver(ConnectionService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		update(service);
	}

	static void update(ConnectionService service) {
		ConnectivityManager cm = (ConnectivityManager) service
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null active network, which the system returns when no network is up, counts as
		// disconnected and leads to onStop.
		if (info != null && info.isConnected()) {
			service.onStart();
		} else {
			service.onStop();
		}
	}
}
