/*
 * Android Service base class that does all connection work on a single-thread executor through
 * TaskSubmitter. onCreate sets NetConfig.pubKeyId, creates the manager through the subclass and
 * submits StartupTask. That task registers phone-state and connectivity listeners and connects
 * when shouldAutoReconnect allows it. The LifecycleListener callbacks onStart and onStop queue
 * ConnectTask and DisconnectTask. onDestroy removes the listeners, disconnects and shuts the
 * executor down.
 */
package com.zenronex.ikk.net.reconnect;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenronex.ikk.encrypt.Encrypt;
import com.zenronex.ikk.net.NetConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ConnectionService extends Service implements
		LifecycleListener {
	private static String TAG = ConnectionService.class.getSimpleName();
	private ExecutorService executor;
	private TaskSubmitter submitter;
	private ConnectTaskManager manager;

	private PhoneStateListener phoneListener;

	private TelephonyManager telephonyManager;

	private BroadcastReceiver connectivityReceiver;

	public ConnectionService() {
		log(TAG, "CSManager Service init ");
		connectivityReceiver = new ConnectivityReceiver(this);
		phoneListener = new PhoneStateCallback(this);

		// One worker thread, so submitted tasks run strictly in the order they were submitted.
		executor = Executors.newSingleThreadExecutor();
		submitter = new TaskSubmitter(this, this);
	}

	private void log(String tag, String msg) {
	}

	/**
	 * Called from StartupTask on the executor thread; it needs the telephonyManager that onCreate
	 * fetches.
	 */
	final void registerConnectivityReceiver() {
		log(TAG, "registerConnectivityReceiver()...");
		telephonyManager.listen(phoneListener,
				PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	/**
	 * Must follow a registration, since unregisterReceiver rejects a receiver that was never
	 * registered.
	 */
	private void unregisterConnectivityReceiver() {
		log(TAG, "unregisterConnectivityReceiver()...");
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		unregisterReceiver(connectivityReceiver);
	}

	private void startConnection() {
		log(TAG, "start()...");
		submitter.submit(new StartupTask(this));
	}

	/**
	 * Order: receivers are dropped first so no new connect is triggered, then the manager
	 * disconnects on the calling thread. shutdown lets queued tasks finish, but submit returns
	 * null afterwards.
	 */
	private void stopConnection() {
		log(TAG, "stop()...");
		unregisterConnectivityReceiver();
		this.manager.disconnect();
		executor.shutdown();
	}

	public abstract ConnectTaskManager createManager();
	
	public abstract boolean shouldAutoReconnect();

	public ExecutorService getExecutor() {
		return executor;
	}

	public TaskSubmitter getSubmitter() {
		return submitter;
	}

	public ConnectTaskManager getManager() {
		return manager;
	}

	@Override
	public void onStart() {
		log(TAG, "connect()...");
		// Queued behind any earlier task, such as StartupTask.
		this.submitter.submit(new ConnectTask(this));
	}

	@Override
	public void onStop() {
		log(TAG, "disconnect()...");
		this.submitter.submit(new DisconnectTask(this));
	}

	@Override
	public IBinder onBind(Intent intent) {
		log(TAG, "onBind()...");
		// Binding clients get no interface; the service works only when started.
		return null;
	}

	@Override
	public void onCreate() {
		// Set before createManager and before any heartbeat Packet reads NetConfig.pubKeyId.
		NetConfig.pubKeyId = new Encrypt().GetPubKeyIdx();
		// Fetched here rather than in the constructor because system services need an attached
		// Context. It must exist before StartupTask calls registerConnectivityReceiver.
		this.telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		log(TAG, "onCreate()...");
		// Created before startConnection so that StartupTask and later tasks find a manager.
		this.manager = createManager();
		startConnection();
	}

	@Override
	public void onDestroy() {
		log(TAG, "onDestroy()...");
		stopConnection();
	}

	@Override
	public void onRebind(Intent intent) {
		log(TAG, "onRebind()...");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		log(TAG, "onStart()...");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log(TAG, "onStartCommand()...");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		log(TAG, "onUnbind()...");
		// Returning true asks Android to call onRebind when clients bind again.
		return true;
	}

}
