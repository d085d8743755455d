package com.cyvelix.gostivk.models;

/**
 * The stamps the back end keeps for one user, in seconds.
 */
public class LastUpdated {
    private long lastUpdatedRequest;
    private long lastUpdatedFriends;
    private long lastUpdatedSuggestions;

    public long getLastUpdatedRequest() {
        return lastUpdatedRequest;
    }

    public void setLastUpdatedRequest(long lastUpdatedRequest) {
        this.lastUpdatedRequest = lastUpdatedRequest;
    }

    public long getLastUpdatedFriends() {
        return lastUpdatedFriends;
    }

    public void setLastUpdatedFriends(long lastUpdatedFriends) {
        this.lastUpdatedFriends = lastUpdatedFriends;
    }

    public long getLastUpdatedSuggestions() {
        return lastUpdatedSuggestions;
    }

    public void setLastUpdatedSuggestions(long lastUpdatedSuggestions) {
        this.lastUpdatedSuggestions = lastUpdatedSuggestions;
    }
}
