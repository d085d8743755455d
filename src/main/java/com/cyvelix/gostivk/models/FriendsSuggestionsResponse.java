package com.cyvelix.gostivk.models;

import java.util.List;

/**
 * The "response" object of friends.get and friends.getSuggestions.
 */
public class FriendsSuggestionsResponse {
    private int count;
    private List<FriendSuggestion> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FriendSuggestion> getItems() {
        return items;
    }

    public void setItems(List<FriendSuggestion> items) {
        this.items = items;
    }
}
