package com.norlabex.cat.dog.player.model;

/**
 * One server of the configuration's host_urls list.
 */
public class UserModel {
    private String name;
    /**
     * Both fields stay null until set. There is no constructor that takes them.
     */
    private String url;

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
