/*
 * Mutable holder for a user id, a mode, and start and end times, each filled through setters that
 * have no getters. getParams hands out the live untyped map itself, so callers add entries to it
 * directly.
 */
package com.zenronex.ikk.net.message;

import java.util.HashMap;
import java.util.Map;

public class DeviceState {

    private long userId;

    private short mode;

    private Map params = new HashMap();

    private long startTime;

    private long endTime;

    private int counter = 0;

    public Map getParams() {
        return params;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setMode(short mode) {
        this.mode = mode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
