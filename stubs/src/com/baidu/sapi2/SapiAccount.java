/*
 * Stand-in (stubs/) for the Baidu account SDK's signed-in account: only the fields the app reads.
 * Nothing of the real SDK; no tokens, no storage.
 */
package com.baidu.sapi2;

public class SapiAccount {
	public String uid;
	public String email;
	public String displayname;

	public SapiAccount(String uid, String email, String displayname) {
		this.uid = uid;
		this.email = email;
		this.displayname = displayname;
	}
}
