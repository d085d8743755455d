package com.cyvelix.gostivk.models;

/**
 * A friend or a friend suggestion as friends.get and friends.getSuggestions return it.
 */
public class FriendSuggestion extends User {
    private String photo_200;
    private LastSeen last_seen;
    private int blacklisted_by_me;
    private String deactivated;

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
