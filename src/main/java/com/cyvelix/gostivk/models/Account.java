package com.cyvelix.gostivk.models;

/**
 * The signed-in user as users.get returns it with the photo_max and counters fields.
 */
public class Account extends User {
    private String photo_max;
    private Counters counters;

    public static class Counters {
        private int friends;

        public int getFriends() {
            return friends;
        }
    }

    public String getPhoto_max() {
        return photo_max;
    }

    public Counters getCounters() {
        return counters;
    }
}
