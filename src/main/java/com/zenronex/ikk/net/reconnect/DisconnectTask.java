/*
 * Runnable that onStop queues; it asks the service's manager to disconnect on the executor thread.
 */
package com.zenronex.ikk.net.reconnect;

/**
 * Runnable that disconnects from the server
 * 
 * 
 */
class DisconnectTask implements Runnable {
    final ConnectionService service;

    DisconnectTask(ConnectionService service) {
        this.service = service;
    }

    public void run() {
    	service.getManager().disconnect();
    }
}
