/*
 * Stand-in (stubs/) for the Baidu account SDK's sign-in web page. It loads no page and reaches no
 * server: loadLogin() reports to the AuthorizationListener, on the main looper, success only when
 * a caller put an account into SapiAccountManager (putSession), else onFailed(-1, ...). reload()
 * after loadLogin() signs in again the same way; the back key ends the flow (OnFinishCallback).
 * The progress bar, no-network and timeout views are kept, not shown.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class SapiWebView extends WebView {

	public interface OnFinishCallback {
		void onFinish();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnFinishCallback finishCallback;
	private AuthorizationListener authorizationListener;
	private boolean loginLoaded;
	View noNetworkView;
	View timeoutView;
	ProgressBar progressBar;

	public SapiWebView(Context context) {
		super(context);
	}

	public SapiWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFinishCallback(OnFinishCallback callback) {
		finishCallback = callback;
	}

	public void setAuthorizationListener(AuthorizationListener listener) {
		authorizationListener = listener;
	}

	public void setNoNetworkView(View view) {
		noNetworkView = view;
	}

	public void setTimeoutView(View view) {
		timeoutView = view;
	}

	public void setProgressBar(ProgressBar bar) {
		progressBar = bar;
	}

	public void loadLogin() {
		loginLoaded = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				AuthorizationListener listener = authorizationListener;
				if (listener == null) {
					return;
				}
				SapiAccount account = SapiAccountManager.getInstance().signIn();
				if (account != null) {
					listener.onSuccess();
				} else {
					listener.onFailed(-1, "no account signed in");
				}
			}
		});
	}

	@Override
	public void reload() {
		if (loginLoaded) {
			loadLogin();
		} else {
			super.reload();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && finishCallback != null) {
			finishCallback.onFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
