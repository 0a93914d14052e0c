/*
 * Runs connection tasks one at a time through the service's TaskSubmitter. addTask submits a task
 * at once when none is running and otherwise queues it. runNextTask, called when a task ends,
 * starts the next queued task. pendingCount tracks tasks that were added but not yet finished,
 * dropped or refused. The class also keeps the current SocketConnection, a list of server
 * addresses, a ReconnectCallback listener and a reconnect thread. Subclasses define what
 * connecting does in onConnect.
 */
package com.zenronex.ikk.net.reconnect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ConnectTaskManager {
	private static final String TAG = ConnectTaskManager.class.getSimpleName();
	private ConnectionService service;
	private Thread reconnectThread;
	/**
	 * Guarded by the taskQueue lock; it is set by a submit and cleared by runNextTask.
	 */
	private boolean connecting = false;
	private Future future;
	private List taskQueue;
	AtomicInteger pendingCount;

	private TaskSubmitter submitter;

	private ArrayList addresses = null;

	private SocketConnection connection;

	private ConnectCallback listener;

	public ConnectTaskManager(ConnectionService service) {
		this.service = service;
		this.submitter = service.getSubmitter();
		this.listener = new ReconnectCallback(this);
		this.taskQueue = new ArrayList();
		this.pendingCount = new AtomicInteger();
		this.reconnectThread = new ReconnectThread(this);
		this.addresses = new ArrayList<String>();
	}

	protected void log(String tag, String msg) {
	}

	public void clearAddresses() {
		synchronized (addresses) {
			addresses.clear();
		}
	}

	/**
	 * Removes tasks from the head, oldest first. With 5 requested and 2 queued, only 2 are removed
	 * and the count drops by 2.
	 */
	protected void dropTasks(int count) {
		log(TAG, "dropTask() ...");
		synchronized (taskQueue) {
			for (int i = 0; i < count; i++) {
				if (taskQueue.size() > 0) {
					taskQueue.remove(0);
					decrementTaskCount();
				}
			}
		}
		log(TAG, "dropTask() done...");
	}

	public void setConnection(SocketConnection connection) {
		this.connection = connection;
	}

	protected void addTask(Runnable task) {
		log(TAG, "addTask(runnable)...");
		incrementTaskCount();
		synchronized (taskQueue) {
			if (taskQueue.isEmpty() && (!connecting)) {
				log(TAG, "addTask submit task futureTask run");
				connecting = true;
				future = submitter.submit(task);
				// A null future means the executor refused the task, so the earlier increment is
				// undone.
				if (future == null) {
					decrementTaskCount();
				}
			} else {
				taskQueue.add(task);
			}
		}
		log(TAG, "addTask(runnable)... done");
	}

	/**
	 * A duplicate empties the whole list: adding a, b, then a again leaves the list empty and
	 * returns false.
	 */
	public boolean addAddress(String addr) {
		synchronized (addresses) {
			if (!addresses.contains(addr)) {
				return addresses.add(addr);
			} else {
				addresses.clear();
				return false;
			}
		}
	}

	/**
	 * Read-only view of the live list, so later adds and clears show through it.
	 */
	public List getAddresses() {
		return Collections.unmodifiableList(this.addresses);
	}

	public void connect() {
		log(TAG, "connect()...");
		onConnect();
	}

	public abstract void onConnect();

	public void disconnect() {
		log(TAG, "disconnect()...");
		if (connection != null) {
			connection.disconnect();
		}
	}

	public SocketConnection getConnection() {
		return connection;
	}

	public ConnectCallback getListener() {
		return listener;
	}

	public void startReconnectThread() {

		log(TAG, "startReconnectionThread() ...");
		// Starts a new thread only when the current one has ended or was never started; the
		// constructor creates one but does not start it.
		synchronized (reconnectThread) {
			if ((reconnectThread == null) || !reconnectThread.isAlive()) {
				log(TAG, "new  ReconnectionThread to start");
				reconnectThread = new ReconnectThread(this);
				reconnectThread.setName("CKPP Reconnection Thread");
				reconnectThread.start();
			}
		}
		log(TAG, "startReconnectionThread() done...");
	}

	public boolean isConnected() {
		return (connection != null) && connection.isConnected();
	}

	public void runNextTask() {
		log(TAG, "runTask()...");

		// Accounts for the task that just ended before the next one is taken.
		decrementTaskCount();

		synchronized (taskQueue) {
			connecting = false;
			future = null;
			if (!taskQueue.isEmpty()) {
				log(TAG, "runTask submit task futureTask run");
				Runnable task = (Runnable) taskQueue.get(0);
				taskQueue.remove(0);
				connecting = true;
				future = submitter.submit(task);
				if (future == null) {
					decrementTaskCount();
				}
			}
		}

		log(TAG, "runTask()...done");
	}

	public void incrementTaskCount() {
		int count = pendingCount.incrementAndGet();
		log(TAG, "Incremented task count to " + count);
	}

	public void decrementTaskCount() {
		int count = pendingCount.decrementAndGet();
		log(TAG, "Decremented task count to " + count);
	}

}
