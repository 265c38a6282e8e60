/*
 * A movie stored in Realm and keyed by stream_id; the favourite flag is the only field with a
 * setter.
 */
package com.norlabex.cat.dog.player.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Movie extends RealmObject {
    private String added;
    private int category_id;
    private String container_extension;
    private boolean is_favorite;
    private String name;
    private String stream_icon;
    @PrimaryKey
    private int stream_id;

    public String getAdded() {
        return this.added;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public String getName() {
        return this.name;
    }

    public String getStream_icon() {
        return this.stream_icon;
    }

    public int getStream_id() {
        return this.stream_id;
    }

    public String getUrl(User user) {
        return user.getHost_url() + "/movie/" + user.getUsername() + "/" + user.getPassword() + "/" + this.stream_id
                + "." + this.container_extension;
    }

    public boolean isIs_favorite() {
        return this.is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
