package com.zenronex.ikk.net.reconnect;

/**
 * Runnable that connects to the server
 * 
 * 
 */
class ConnectTask implements Runnable {
	final ConnectionService service;

	ConnectTask(ConnectionService service) {
		this.service = service;
	}

	/**
	 * Runs on the single-thread executor, so it is ordered with StartupTask and DisconnectTask.
	 */
	public void run() {
		service.getManager().connect();
	}
}
