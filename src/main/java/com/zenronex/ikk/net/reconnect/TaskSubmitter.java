package com.zenronex.ikk.net.reconnect;

import java.util.concurrent.Future;

/**
 * Submits tasks to the service's executor; returns null when the executor
 * is shut down or the task is null
 */
public class TaskSubmitter {
    final ConnectionService service;

    final ConnectionService owner;

    public TaskSubmitter(ConnectionService owner, ConnectionService service) {
        this.owner = owner;
        this.service=service;
    }

    /**
     * ConnectTaskManager relies on the null result to undo its pending-task count.
     */
    public Future submit(Runnable task) {
        Future future = null;
        
        if (!(service.getExecutor().isTerminated() || service.getExecutor().isShutdown()) && task != null) {
            // Returning the executor's Future lets callers tell a submitted task from a rejected
            // one.
            future = service.getExecutor().submit(task);
        }

        return future;
    }

}
