/*
 * Stand-in (stubs/) for the Baidu account SDK's account manager. It holds no account of its own:
 * the only way in is putSession(account), which plays the user signing in on the login page; the
 * next SapiWebView.loadLogin() takes that account, makes it the session and adds it to the login
 * accounts (c.e()). c.d(account) removes an account (and ends the session if it is that one).
 * In memory only; no network, no sharing between apps (a ReceiveShareListener is kept, never called).
 */
package com.baidu.sapi2;

import java.util.ArrayList;
import java.util.List;

public class SapiAccountManager {

	public interface ReceiveShareListener {
		void onReceiveShare();
	}

	private static final SapiAccountManager instance = new SapiAccountManager();
	private static ReceiveShareListener shareListener;

	private SapiConfiguration configuration;
	private SapiAccount pending;
	private SapiAccount session;
	private final List<SapiAccount> loginAccounts = new ArrayList<SapiAccount>();

	public static SapiAccountManager getInstance() {
		return instance;
	}

	/** Kept only: no other app shares a session with this one here. */
	public static void registerReceiveShareListener(ReceiveShareListener listener) {
		shareListener = listener;
	}

	public synchronized void init(SapiConfiguration configuration) {
		this.configuration = configuration;
	}

	/** The account the next loadLogin() signs in (what the user would enter on the page); null clears it. */
	public synchronized void putSession(SapiAccount account) {
		pending = account;
	}

	/** Called by loadLogin(): the put account becomes the session, or null when none was put. */
	synchronized SapiAccount signIn() {
		SapiAccount account = pending;
		pending = null;
		if (account != null) {
			session = account;
			loginAccounts.remove(account);
			loginAccounts.add(account);
		}
		return account;
	}

	synchronized void remove(SapiAccount account) {
		loginAccounts.remove(account);
		if (session == account) {
			session = null;
		}
	}

	public synchronized boolean isLogin() {
		return session != null;
	}

	public synchronized SapiAccount getSession() {
		return session;
	}

	/** "uid", "email" or "displayname" of the session; null without a session or for another key. */
	public synchronized String getSession(String key) {
		if (session == null) {
			return null;
		}
		if ("uid".equals(key)) {
			return session.uid;
		}
		if ("email".equals(key)) {
			return session.email;
		}
		if ("displayname".equals(key)) {
			return session.displayname;
		}
		return null;
	}

	public synchronized List<SapiAccount> getLoginAccounts() {
		return new ArrayList<SapiAccount>(loginAccounts);
	}
}
