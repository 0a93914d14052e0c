/*
 * Manager for the CKPP login connection: each onConnect queues a CkppConnectTask on the inherited
 * task queue.
 */
package com.zenronex.ikk.net.reconnect;

/**
 * CKPP 登录连接
 */
public class CkppLoginConnection extends ConnectTaskManager {
    /**
     * Also used as the log tag by CkppConnectTask.
     */
    static final String TAG = CkppLoginConnection.class.getSimpleName();

    public CkppLoginConnection(ConnectionService service) {
        super(service);
    }

    private void submitConnectTask() {
        log(TAG, "submitConnectTask()...");
        addTask(new CkppConnectTask(this));
    }

    private void submitLoginTask() {
        log(TAG, "submitLoginTask()...");
        submitConnectTask();
    }

    /**
     * Each connect queues one CkppConnectTask; submitLoginTask only forwards to submitConnectTask.
     */
    @Override
    public void onConnect() {
        submitLoginTask();
    }
}
