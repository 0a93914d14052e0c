/*
 * Stand-in (stubs/) for the Baidu account SDK's obfuscated account store `c`: a(ctx) gives it,
 * e() lists the login accounts, d(account) removes one. Backed by SapiAccountManager, in memory.
 */
package com.baidu.sapi2;

import android.content.Context;

import java.util.List;

public class c {
	private static final c instance = new c();

	public static c a(Context context) {
		return instance;
	}

	public List<SapiAccount> e() {
		return SapiAccountManager.getInstance().getLoginAccounts();
	}

	public void d(SapiAccount account) {
		SapiAccountManager.getInstance().remove(account);
	}
}
