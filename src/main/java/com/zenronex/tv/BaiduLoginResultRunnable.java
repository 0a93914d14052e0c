/*
 * Applies a login result: it always shows the activity's status message. Only for result code zero
 * does it store the user and session ids in MyApp's static fields, record the login and open the
 * bought-course list.
 */
package com.zenronex.tv;

import android.content.Intent;
import android.os.Handler;

import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.tv.api.Statistics;

class BaiduLoginResultRunnable implements Runnable {

	final BaiduLoginActivity activity;
	private final ServerInfo loginResult;
	
	BaiduLoginResultRunnable(BaiduLoginActivity activity, ServerInfo loginResult) {
		this.activity = activity;
		this.loginResult = loginResult;
	}
	
	@Override
	public void run() {
		this.activity.progressToast.show(this.activity.statusMessage);
		
		if (this.loginResult.getResultCode() == 0) { // login successfully
			MyApp.loginUserId = this.loginResult.getUserId();
			MyApp.sessionId = this.loginResult.getSessionId();
			// 统计登录
			Statistics.onLogin(this.activity.getApplicationContext());
			// startActivity
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 500 ms later on the looper of the thread that ran this runnable.
					// Finishing first keeps the login screen out of the back stack behind the
					// list.
					activity.finish();
					Intent intent = new Intent(activity, BoughtCourseListActivity.class);
					activity.startActivity(intent);
				}
			}, 500);
		}
	}
	
}
