/*
 * Reports a connection when any of the mobile, ethernet or Wi-Fi NetworkInfo objects says
 * connected, checked in that order with the first hit returning true. isNetworkAvailable only
 * delegates to isNetworkConnected.
 */
package com.zenronex.tv.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo ethernet = connectivity.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    // A type the device lacks yields null and counts as not connected rather than throwing.
	    if (mobile != null ? mobile.isConnected() : false) {
			return true; // 手机已经联网
	    }
	    if (ethernet != null) {
	    	if(ethernet.isConnected()){
	    		return true; // 以太网已经联网
	    	}
	    }
	    if (wifi != null) {
	    	if(wifi.isConnected()){
	    		return true; // WiFi 已经联网
	    	}
	    }
	    return false;
	}
}
