package com.cyvelix.gostivk.models;

/**
 * The signed-in user as users.get returns it with the counters field.
 */
public class Account {
    private int id;
    private String first_name;
    private String last_name;
    private String photo_max;
    private Counters counters;

    public static class Counters {
        private int friends;

        public int getFriends() {
            return friends;
        }
    }

    public int getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPhoto_max() {
        return photo_max;
    }

    public Counters getCounters() {
        return counters;
    }
}
