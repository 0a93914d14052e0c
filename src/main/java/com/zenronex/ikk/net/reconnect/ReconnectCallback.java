/*
 * ConnectCallback that ignores success. On failure it disconnects the manager's current connection
 * if one is connected, then always starts the manager's reconnect thread.
 */
package com.zenronex.ikk.net.reconnect;

/**
 * 连接失败时断开当前连接并重新连接的回调
 */
public class ReconnectCallback implements ConnectCallback {
    private final ConnectTaskManager connection;

    public ReconnectCallback(ConnectTaskManager connection) {
        this.connection = connection;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(Exception e) {
        if (connection.getConnection() != null && connection.getConnection().isConnected()) {
            connection.getConnection().disconnect();
        }
        connection.startReconnectThread();
    }
}
