/*
 * Start and stop callbacks for a component's lifecycle.
 */
package com.zenronex.ikk.net.reconnect;

/**
 * 生命周期管理接口
 */
public interface LifecycleListener {

    public void onStart();

    public void onStop();
}
