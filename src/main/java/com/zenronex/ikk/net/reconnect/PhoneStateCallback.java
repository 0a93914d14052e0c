/*
 * Mobile-data state changes run the same check as connectivity broadcasts. The state argument is
 * ignored, and the active network is queried instead.
 */
package com.zenronex.ikk.net.reconnect;

import android.telephony.PhoneStateListener;

/**
 * 移动数据连接变化：与 ConnectivityReceiver 一样按当前是否有可用网络连接或断开
 */
public class PhoneStateCallback extends PhoneStateListener {
	private final ConnectionService service;

	public PhoneStateCallback(ConnectionService service) {
		this.service = service;
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		ConnectivityReceiver.update(service);
	}
}
