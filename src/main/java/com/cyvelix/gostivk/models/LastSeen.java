package com.cyvelix.gostivk.models;

/**
 * The last_seen object of a user: time in seconds.
 */
public class LastSeen {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
