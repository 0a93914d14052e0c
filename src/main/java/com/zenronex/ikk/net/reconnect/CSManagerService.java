/*
 * Concrete ConnectionService that always reconnects automatically and uses CkppLoginConnection as
 * its task manager.
 */
package com.zenronex.ikk.net.reconnect;

import android.content.Context;
import android.content.Intent;

public class CSManagerService extends ConnectionService {

	/**
	 * Builds an explicit Intent that targets this service class.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context,CSManagerService.class);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public boolean shouldAutoReconnect() {
		return true;
	}

	@Override
    public ConnectTaskManager createManager() {
		return new CkppLoginConnection(this);
	}

}
