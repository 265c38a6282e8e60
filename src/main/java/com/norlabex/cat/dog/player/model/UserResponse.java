package com.norlabex.cat.dog.player.model;

public class UserResponse {
    /**
     * Wraps user_info, the only member kept from the reply.
     */
    private User user_info;

    public User getUser_info() {
        return this.user_info;
    }
}
