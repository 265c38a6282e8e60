/*
 * Stores a keyed list of movies in Realm. key is the primary key and movies is a Realm list of
 * Movie; both are read and written through the realmGet$/realmSet$ accessors, which a managed
 * proxy overrides.
 */
package com.norlabex.cat.dog.player.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_norlabex_cat_dog_player_model_CurrentMoviesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CurrentMovies extends RealmObject implements com_norlabex_cat_dog_player_model_CurrentMoviesRealmProxyInterface {

    /**
     * Primary key, so each key maps to at most one stored list.
     */
    @PrimaryKey
    public String key;

    public RealmList<Movie> movies;

    public CurrentMovies() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getKey() {
        return realmGet$key();
    }

    public RealmList<Movie> getMovies() {
        return realmGet$movies();
    }

    @Override
    public String realmGet$key() {
        return this.key;
    }

    /**
     * Returns a raw RealmList to match the proxy interface; getMovies hands it back typed as a
     * list of Movie.
     */
    @Override
    public RealmList realmGet$movies() {
        return this.movies;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$movies(RealmList movies) {
        this.movies = movies;
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public void setMovies(RealmList<Movie> movies) {
        realmSet$movies(movies);
    }
}
