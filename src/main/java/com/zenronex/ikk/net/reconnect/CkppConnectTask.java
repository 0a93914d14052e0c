/*
 * Runs one connection attempt for a CkppLoginConnection. If the manager is not yet connected, it
 * resets the shared CkppCommandHub and installs it as the manager's connection. It then asks
 * LbsResolver for a host that excludes previously failed addresses and connects to it. On any
 * failure it records the failed host and schedules a reconnect. In every case it finally hands
 * control to the manager's next queued task.
 */
package com.zenronex.ikk.net.reconnect;

import android.util.Log;

/**
 * 连接任务：通过负载均衡服务器获取地址并建立 CKPP 连接
 */
class CkppConnectTask implements Runnable {
    final CkppLoginConnection login;
    final ConnectTaskManager connection;

    CkppConnectTask(CkppLoginConnection login) {
        this.login = login;
        this.connection = login;
    }

    @Override
    public void run() {
        if (!connection.isConnected()) {
            LbsResolver lbs = new LbsResolver();
            SocketConnection socketConn = CkppCommandHub.getInstance();
            socketConn.reset();
            socketConn.setListener(login.getListener());
            connection.setConnection(socketConn);
            HostPorts hostPorts = null;
            try {
                // When no host is returned, the failed-address list is cleared and the exception
                // routes control into the catch block; hostPorts stays null there, so nothing is
                // added back.
                hostPorts = lbs.lookupServer(connection.getAddresses());
                if (hostPorts == null) {
                    connection.clearAddresses();
                    throw new Exception("清空 链接失败的IP地址，再次通过负载均衡服务器获取可接入的IP地址");
                }
                //连接socket
                socketConn.connect(hostPorts.getHost(), hostPorts.nextPort());
                // Waits one second after connecting before the next queued task is started.
                Thread.sleep(1000);
            } catch (Exception e) {
                if (hostPorts != null) {
                    connection.addAddress(hostPorts.getHost());
                }
                login.dropTasks(2);
                connection.startReconnectThread();
                Log.e(CkppLoginConnection.TAG, "CKPP connection failed", e);
            }
        } else {
            login.log(CkppLoginConnection.TAG, "CKPP connected already");
        }
        // Reached after success, after failure and when already connected, so the task queue
        // always advances.
        connection.runNextTask();
    }
}
