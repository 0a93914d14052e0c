/*
 * Callback pair reporting success or failure of a connection attempt.
 */
package com.zenronex.ikk.net.reconnect;

/**
 * 连接回调接口
 */
public interface ConnectCallback {

    public void onSuccess();

    public void onFailure(Exception e);

}
