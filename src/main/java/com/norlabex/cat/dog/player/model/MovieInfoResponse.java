/*
 * Wraps the movie details that the JSON holds under its info key.
 */
package com.norlabex.cat.dog.player.model;

public class MovieInfoResponse {
    private MovieInfo info;

    public MovieInfo getInfo() {
        return this.info;
    }
}
