/*
 * Stand-in (stubs/) for the Baidu account SDK's configuration: it only carries the application
 * context handed to SapiAccountManager.init. No app keys, no servers.
 */
package com.baidu.sapi2;

import android.content.Context;

public class SapiConfiguration {
	public final Context context;

	public SapiConfiguration(Context context) {
		this.context = context;
	}
}
