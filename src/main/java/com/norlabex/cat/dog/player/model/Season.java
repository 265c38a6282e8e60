/*
 * A season's name, cover and number, read-only and Serializable, so it can be put into an Intent
 * or Bundle.
 */
package com.norlabex.cat.dog.player.model;

import java.io.Serializable;

public class Season implements Serializable {
    private String cover;
    private String name;
    private int season_number;

    public String getCover() {
        return this.cover;
    }

    public String getName() {
        return this.name;
    }

    public int getSeason_number() {
        return this.season_number;
    }
}
