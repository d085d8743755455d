package com.cyvelix.gostivk.models;

/**
 * A friend or a friend suggestion as friends.get and friends.getSuggestions return it.
 */
public class FriendSuggestion {
    private int id;
    private String first_name;
    private String last_name;
    private int sex;
    private int online;
    private String photo_200;
    private LastSeen last_seen;
    private int blacklisted_by_me;
    private String deactivated;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getPhoto_200() {
        return photo_200;
    }

    public void setPhoto_200(String photo_200) {
        this.photo_200 = photo_200;
    }

    public LastSeen getLast_seen() {
        return last_seen;
    }

    public void setLast_seen(LastSeen last_seen) {
        this.last_seen = last_seen;
    }

    public int getBlacklisted_by_me() {
        return blacklisted_by_me;
    }

    public String getDeactivated() {
        return deactivated;
    }
}
