/*
 * Hosts a login web view and turns a server login result into a status message. onCreate clears
 * the stored login preferences and account entries before the layout is built, then wires the web
 * view with its finish and authorization callbacks and loads the login page. Between onResume and
 * onStop the activity is registered with CkppCommandHub under key 1003. When onMapResult gets
 * result code 0x01040004 with a ServerInfo payload, it picks statusMessage from the server result
 * code and posts a BaiduLoginResultRunnable to the handler created with the activity.
 */
package com.zenronex.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.c;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.zenronex.ikk.listener.MapResultListener;
import com.zenronex.ikk.model.ServerInfo;
import com.zenronex.ikk.net.reconnect.CkppCommandHub;
import com.zenronex.tv.util.SapiWebViewHelper;
import com.zenronex.tv.widget.ToastHelper;

import java.util.Iterator;
import java.util.Map;

public class BaiduLoginActivity extends TrackedActivity implements MapResultListener {

	private Handler handler = new Handler();
	private SapiWebView webView;
	private AuthorizationListener authorizationListener = new BaiduLoginListener(this);

	ToastHelper progressToast;
	/**
	 * Default text, kept when the server result code matches none of the switch cases.
	 */
	String statusMessage = "登录失败";

	void startLogin(String username, String psd, boolean isMail) {

		BaiduLoginTask task = new BaiduLoginTask(this, getApplicationContext(),
				username, psd, isMail);
		task.executeIfOnline(new Void[0]);
	}

	@Override
	public int onMapResult(byte[] data, int resultCode, Map resultMap) {
		// Other result codes are ignored, and the method returns 0 in every case.
		if (0x01040004 == resultCode) {
			Object pkg = resultMap.get("resultData");
			if (pkg != null && pkg instanceof ServerInfo) {
				ServerInfo si = (ServerInfo) pkg;
				switch (si.getResultCode()) {
				case 0:
					statusMessage = "登录成功";
					break;
				case 0x01040001:
					statusMessage = "不支持的客户端版本";
					break;
				case 9:
					statusMessage = "数据库访问错误";
					break;
				case 0x02010001:
					statusMessage = "未知的帐号类型";
					break;
				case 0x02010002:
					statusMessage = "帐号格式错";
					break;
				case 0x02010003:
				case 0x02010004:
					statusMessage = "用户名或密码不正确";
					break;
				case 0x02010005:
					statusMessage = "帐号已锁定";
					break;
				case 0x02010006:
					statusMessage = "帐号未激活";
					break;
				default:
					break;
				}

				// Posted after statusMessage is updated, so the runnable runs once the message for
				// this result is in place.
				handler.post(new BaiduLoginResultRunnable(this, si));
			}
		}

		return 0;
	}

	protected void initWebView() {
		webView = (SapiWebView) findViewById(R.id.activity_baidu_login_webview);

		SapiWebViewHelper.setup(this, webView);
		webView.setOnFinishCallback(new BaiduLoginFinishCallback(this));
		webView.setAuthorizationListener(authorizationListener);
		webView.loadLogin();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate, so the stored accounts are cleared before any view loads.
		this.clearWebViewCookie();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_login);

		View header = findViewById(R.id.activity_baidu_login_header);
		header.setVisibility(View.GONE);

		this.initWebView();
		progressToast = new ToastHelper(this);
	}

	private void clearWebViewCookie() {

		SharedPreferences mSP = this.getSharedPreferences("sapi_system",
				Context.MODE_PRIVATE);
		Editor editor = mSP.edit();
		editor.putString("login_accounts", "");
		editor.putString("current_account", "");
		editor.commit();

		String loginAccounts = mSP.getString("login_accounts", "");
		String currentAccount = mSP.getString("current_account", "");

		c instance = c.a(this);
		Iterator<SapiAccount> iterator = instance.e().iterator();
		while (iterator.hasNext()) {
			instance.d(iterator.next());
		}
	}

	@Override
	protected void onStop() {
		// Removes the 1003 registration added in onResume, so results stop arriving once the
		// activity is stopped.
		CkppCommandHub.getInstance().removeListener(1003);
		super.onStop();
	}

	@Override
	protected void onResume() {
		CkppCommandHub.getInstance().addListener(1003, this);
		super.onResume();
	}
}
