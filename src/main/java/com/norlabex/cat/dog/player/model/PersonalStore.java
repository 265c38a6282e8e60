/*
 * One app entry decoded from JSON; after decoding, only id, name, url, version and version_code
 * can be changed.
 */
package com.norlabex.cat.dog.player.model;

/**
 * An app of the configuration or of the store and add-on lists; id is its package name.
 */
public class PersonalStore {
    /**
     * added_date, description and icon have no setters, so they only ever hold decoded values.
     */
    private long added_date;
    private String description;
    private String icon;
    private String id;
    private String name;
    private String url;
    /**
     * version is stored as text and version_code as an int, and each has its own setter, so
     * nothing in this class keeps the two in step.
     */
    private String version;
    private int version_code;

    public long getAdded_date() {
        return this.added_date;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVersion() {
        return this.version;
    }

    public int getVersion_code() {
        return this.version_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
