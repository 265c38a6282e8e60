/*
 * A read-only title and description; there are no setters, so decoding is the only way to fill
 * them.
 */
package com.norlabex.cat.dog.player.model;

public class RSS {
    private String description;
    private String title;

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }
}
