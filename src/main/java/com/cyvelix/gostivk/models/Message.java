package com.cyvelix.gostivk.models;

/**
 * A stored message row.
 */
public class Message {
    private int id;
    private String title;
    private String body;
    private int user_id;
    private int out;
    private int read_state;
    private long date;

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setOut(int out) {
        this.out = out;
    }

    public void setRead_state(int read_state) {
        this.read_state = read_state;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
