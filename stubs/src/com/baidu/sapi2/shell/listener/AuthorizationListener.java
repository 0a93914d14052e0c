/*
 * Stand-in (stubs/) for the Baidu account SDK's sign-in result listener, as SapiWebView reports
 * to it. onForgetPwd is never asked here (the stand-in page has no such link).
 */
package com.baidu.sapi2.shell.listener;

public abstract class AuthorizationListener {
	public abstract void onSuccess();

	public abstract void onFailed(int resultCode, String resultTitle);

	public boolean onForgetPwd() {
		return false;
	}
}
