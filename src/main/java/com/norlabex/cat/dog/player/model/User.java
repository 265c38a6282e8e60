package com.norlabex.cat.dog.player.model;

/**
 * The panel's user_info of a logged-in account; host_url is not sent by the panel and is set to the
 * server the account logged in to.
 */
public class User {
    private String auth;
    /**
     * created_at and exp_date are boxed Long and can be null. Unboxing a null throws, so check
     * first.
     */
    private Long created_at;
    private Long exp_date;
    private String host_url;
    /**
     * max_connections is kept as text, not as a number.
     */
    private String max_connections;
    private String message;
    private String password;
    private String status;
    private String user_id;
    private String username;

    public String getAuth() {
        return this.auth;
    }

    public Long getCreated_at() {
        return this.created_at;
    }

    public Long getExp_date() {
        return this.exp_date;
    }

    public String getHost_url() {
        return this.host_url;
    }

    public String getMax_connections() {
        return this.max_connections;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPassword() {
        return this.password;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUserId() {
        return this.user_id;
    }

    public String getUsername() {
        return this.username;
    }

    public void setHost_url(String host_url) {
        this.host_url = host_url;
    }
}
