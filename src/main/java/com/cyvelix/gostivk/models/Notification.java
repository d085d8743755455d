package com.cyvelix.gostivk.models;

/**
 * One author of a notification: type 1 likes, 2 mentions, 3 wall, 4 comments, 5 other.
 */
public class Notification {
    private int user_id;
    private long date;
    private int type;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
