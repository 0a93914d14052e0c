/*
 * Retries a connection in a background loop until it reports connected or the thread is
 * interrupted, waiting longer between attempts as the count grows; an interrupt during the wait
 * ends the loop quietly.
 */
package com.zenronex.ikk.net.reconnect;

import android.util.Log;

/**
 * 线程来不断检测链接时候正常
 * 
 */
public class ReconnectThread extends Thread {
	private static final String TAG = ReconnectThread.class.getSimpleName();

	private int attempts;

	private final ConnectTaskManager connection;

	ReconnectThread(ConnectTaskManager connection) {
		this.connection = connection;
		this.attempts = 0;
	}

	/**
	 * 获取每次尝试重连的时间延时
	 * 
	 * @return 延时，单位秒
	 */
	private int getRetryDelay() {
		// Delay by attempts: 0–7 gives 10 s, 8–13 gives 60 s, 14–20 gives 300 s, above 20 gives
		// 600 s.
		if (attempts > 20) {
			return 10 * 60;
		} else if (attempts > 13) {
			return 5 * 60;
		} else if (attempts > 7) {
			return 60;
		} else {
			return 1 * 10;
		}
	}

	@Override
	public void run() {
		try {
			while (!Thread.currentThread().isInterrupted() && !connection.isConnected()) {
				Log.d(TAG, "Trying to reconnect in " + (getRetryDelay()) + " seconds");
				Thread.sleep(1000L * getRetryDelay());
				connection.connect();
				attempts++;
			}
		} catch (InterruptedException ie) {
			// do nothing
		}
	}
}
