/*
 * A series stored in Realm and keyed by series_id, with display details such as cover, plot, cast
 * and backdrops; only the favourite flag has a setter.
 */
package com.norlabex.cat.dog.player.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Series extends RealmObject {
    /**
     * A RealmList is used because a Realm model cannot hold a plain java List; Realm keeps a list
     * of strings as primitive values.
     */
    private RealmList<String> backdrop_path;
    private String cast;
    private int category_id;
    private String cover;
    private String genre;
    private boolean is_favorite;
    private String last_modified;
    private String name;
    private String plot;
    private String releaseDate;
    @PrimaryKey
    private int series_id;
    private String youtube_trailer;

    public RealmList<String> getBackdrop_path() {
        return this.backdrop_path;
    }

    public String getCast() {
        return this.cast;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public String getCover() {
        return this.cover;
    }

    public String getGenre() {
        return this.genre;
    }

    public String getLast_modified() {
        return this.last_modified;
    }

    public String getName() {
        return this.name;
    }

    public String getPlot() {
        return this.plot;
    }

    public String getReleaseDate() {
        return this.releaseDate;
    }

    public int getSeries_id() {
        return this.series_id;
    }

    public String getYoutube_trailer() {
        return this.youtube_trailer;
    }

    public boolean isIs_favorite() {
        return this.is_favorite;
    }

    /**
     * On a managed Realm object, this setter must be called inside a write transaction, otherwise
     * Realm throws.
     */
    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
