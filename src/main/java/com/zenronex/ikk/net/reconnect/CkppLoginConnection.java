package com.zenronex.ikk.net.reconnect;

/**
 * CKPP 登录连接
 */
public class CkppLoginConnection extends ConnectTaskManager {
    static final String TAG = CkppLoginConnection.class.getSimpleName();

    public CkppLoginConnection(ConnectionService service) {
        super(service);
    }

    private void submitConnectTask() {
        log(TAG, "submitConnectTask()...");
        addTask(new ConnectTask2(this));
    }

    private void submitLoginTask() {
        log(TAG, "submitLoginTask()...");
        submitConnectTask();
    }

    /**
     * Each connect queues one ConnectTask2; submitLoginTask only forwards to submitConnectTask.
     */
    @Override
    public void onConnect() {
        submitLoginTask();
    }
}
