package com.zenronex.ikk.net.reconnect;

/**
 * Runnable that registers the connectivity receiver and connects
 * when the service reconnects automatically
 * 
 * 
 */
class StartupTask implements Runnable {

	final ConnectionService service;

	StartupTask(ConnectionService service) {
		this.service = service;
	}

	public void run() {
		// Receivers are registered first, so connectivity changes are heard even when
		// shouldAutoReconnect is false and no connect happens.
		this.service.registerConnectivityReceiver();
		if(this.service.shouldAutoReconnect()){
			service.getManager().connect();
		}
		
	}
}
