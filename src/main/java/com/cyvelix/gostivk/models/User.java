package com.cyvelix.gostivk.models;

/**
 * A user as users.get returns it.
 */
public class User {
    private int id;
    private String first_name;
    private String last_name;
    private int sex;
    private int online;
    private String photo_100;

    public int getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public int getSex() {
        return sex;
    }

    public int getOnline() {
        return online;
    }

    public String getPhoto_100() {
        return photo_100;
    }
}
