/*
 * Closes the login activity when the SAPI web view reports that its flow has finished.
 */
package com.zenronex.tv;

import com.baidu.sapi2.SapiWebView;

class BaiduLoginFinishCallback implements SapiWebView.OnFinishCallback {

	final BaiduLoginActivity activity;
	
	BaiduLoginFinishCallback(BaiduLoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFinish() {
		this.activity.finish();
	}

}
