/*
 * Resends one fixed packet, stamped with NetConfig.pubKeyId, on the connection every 4 seconds. It
 * stops once the connection is closing or closed, or the thread is interrupted.
 */
package com.zenronex.ikk.net.reconnect;

import com.zenronex.ikk.net.NetConfig;
import com.zenronex.ikk.net.Packet;

class HeartbeatTask implements Runnable {

	final SocketConnection connection;

	private Packet packet;

	public HeartbeatTask(SocketConnection connection) {
		this.connection = connection;
		packet = new Packet();

		packet.pubKeyId = NetConfig.pubKeyId;
		packet.command = android.R.string.cut;
	}

	@Override
	public void run() {
		try {
			while (!connection.closing && connection.isConnected()
					&& !Thread.interrupted()) {
				connection.send(packet, null, 0);
				// The first heartbeat goes out at once, and each later one follows a 4000 ms
				// sleep.
				Thread.sleep(4000);
				connection.log(Thread.currentThread().getName()
						+ " : heartBeatThread sent Hear beat paket");
			}
		} catch (InterruptedException e) {
			// An interrupt during the sleep closes the whole connection, not just the heartbeat.
			this.connection.closeChannels();
			e.printStackTrace();
		}
	}
}
