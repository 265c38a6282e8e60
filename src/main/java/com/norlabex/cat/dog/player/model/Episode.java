/*
 * Represents one series episode decoded from JSON, with Gson helpers that convert lists of
 * episodes to and from a JSON string.
 */
package com.norlabex.cat.dog.player.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class Episode implements Serializable {
    private String container_extension;
    private String id;
    private Info info;
    private String title;

    public static class Info implements Serializable {
        private String movie_image;

        public String getMovie_image() {
            return this.movie_image;
        }
    }

    public static List<Episode> fromJson(String json) {
        // The anonymous TypeToken subclass keeps the List<Episode> element type, so Gson builds
        // Episode objects rather than generic maps.
        return new Gson().fromJson(json, new TypeToken<List<Episode>>() {
        }.getType());
    }

    public static String toJson(List<Episode> episodes) {
        return new Gson().toJson(episodes);
    }

    public Info getInfo() {
        return this.info;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl(User user) {
        return user.getHost_url() + "/series/" + user.getUsername() + "/" + user.getPassword() + "/" + this.id + "."
                + this.container_extension;
    }
}
