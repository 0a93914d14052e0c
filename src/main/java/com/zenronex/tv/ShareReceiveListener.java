/*
 * Re-initialises the Baidu account manager with the configuration captured at construction
 * whenever a share is received; the stored MyApp reference is not read.
 */
package com.zenronex.tv;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

class ShareReceiveListener implements SapiAccountManager.ReceiveShareListener {

    // /////////////////////////////变量/////////////////////////////
    final MyApp app;
    private final SapiConfiguration configuration;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    ShareReceiveListener(MyApp app, SapiConfiguration configuration) {
        this.app = app;
        this.configuration = configuration;
    }

    // ----------事件处理----------
    @Override
    public void onReceiveShare() {
        SapiAccountManager.getInstance().init(configuration);
    }

}
