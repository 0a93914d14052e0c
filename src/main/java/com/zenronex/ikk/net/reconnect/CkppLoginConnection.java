package com.zenronex.ikk.net.reconnect;

/**
 * CKPP 登录连接
 */
public class CkppLoginConnection extends ConnectTaskManager {
    static final String TAG = CkppLoginConnection.class.getSimpleName();

    public CkppLoginConnection(ConnectionService service) {
        super(service);
    }

    private void submitConnectTask2() {
        log(TAG, "submitConnectTask()...");
        addTask(new ConnectTask2(this));
    }

    private void submitLoginTask2() {
        log(TAG, "submitLoginTask()...");
        submitConnectTask2();
    }

    /**
     * Each connect queues one ConnectTask2; submitLoginTask2 only forwards to submitConnectTask2.
     */
    @Override
    public void onConnect() {
        submitLoginTask2();
    }
}
