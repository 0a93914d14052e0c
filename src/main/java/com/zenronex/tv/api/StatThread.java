/*
 * Runs one HTTP fetch of the given URL on its own thread and ignores the response.
 */
package com.zenronex.tv.api;

import com.zenronex.tv.net.HttpClientUtil;

class StatThread extends Thread {
	private final String url;
	
	StatThread(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		HttpClientUtil httpClient = new HttpClientUtil();
		httpClient.fetch(url);
	}
}
