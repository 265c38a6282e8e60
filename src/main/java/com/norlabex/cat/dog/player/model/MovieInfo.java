/*
 * Has no setters, so every value comes from JSON decoding, and any key missing from the response
 * leaves its field null.
 */
package com.norlabex.cat.dog.player.model;

import java.util.List;

/**
 * The panel's details of one movie (get_vod_info's info).
 */
public class MovieInfo {
    /**
     * This is a list of strings rather than a single string, so the JSON must hold an array under
     * this key.
     */
    private List<String> backdrop_path;
    private String cast;
    private String cover_big;
    private String description;
    private String genre;
    private String name;
    private String releasedate;
    private String youtube_trailer;

    public List<String> getBackdrop_path() {
        return this.backdrop_path;
    }

    public String getCast() {
        return this.cast;
    }

    public String getCover_big() {
        return this.cover_big;
    }

    public String getDescription() {
        return this.description;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getName() {
        return this.name;
    }

    public String getReleasedate() {
        return this.releasedate;
    }

    public String getYoutube_trailer() {
        return this.youtube_trailer;
    }
}
