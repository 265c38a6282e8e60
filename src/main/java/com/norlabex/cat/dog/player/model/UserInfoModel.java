package com.norlabex.cat.dog.player.model;

/**
 * Saved credentials of one server; both are empty until a login on that server succeeds.
 */
public class UserInfoModel {
    /**
     * Both start as empty strings rather than null, so callers can test emptiness without a null
     * check.
     */
    private String password = "";
    private String username = "";

    public String getPassword() {
        return this.password;
    }

    public String getUsername() {
        return this.username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
