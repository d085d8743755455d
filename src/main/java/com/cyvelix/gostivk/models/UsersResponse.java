package com.cyvelix.gostivk.models;

import java.util.List;

/**
 * The whole users.get reply.
 */
public class UsersResponse {
    private List<User> response;

    public List<User> getResponse() {
        return response;
    }
}
