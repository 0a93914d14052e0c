/*
 * AsyncTask base whose executeIfOnline starts the task only when NetworkUtil reports a connection
 * at call time.
 */
package com.zenronex.tv.net;

import android.content.Context;
import android.os.AsyncTask;

import com.zenronex.tv.util.NetworkUtil;

public abstract class NetworkAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private Context context;
	
	public NetworkAsyncTask(Context context) {
		this.context = context;
	}

	/**
	 * 判断是否联网
	 */
	public final AsyncTask<Params, Progress, Result> executeIfOnline(Params... params){
		if(NetworkUtil.isNetworkAvailable(context)){
			return super.execute(params);
		} else{
			// Offline, onNoNetwork runs on the calling thread and callers receive null instead of
			// a task.
			onNoNetwork();
			return null;
		}
	}
	
	/**
	 * 如果没联网，回调该方法，子类可以重写
	 */
	public abstract void onNoNetwork();
}
