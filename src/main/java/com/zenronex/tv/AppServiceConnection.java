/*
 * Service connection held by the application object; both callbacks are empty, so connecting to or
 * losing the service changes no state, and the stored MyApp reference is not read here.
 */
package com.zenronex.tv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class AppServiceConnection implements ServiceConnection {

    // /////////////////////////////变量/////////////////////////////
    final MyApp app;

    // /////////////////////////////方法/////////////////////////////
    // ----------普通函数----------
    AppServiceConnection(MyApp app) {
        this.app = app;
    }

    // ----------事件处理----------
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
    }

}
