/*
 * Realm transaction that sets the favorite flag of one movie to the value captured at
 * construction, when Realm runs it inside a write.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Movie;

import io.realm.Realm;

public final class MovieFavoriteStateTransaction implements Realm.Transaction {
    public final Movie movie;
    public final boolean favorite;

    public MovieFavoriteStateTransaction(Movie movie, boolean favorite) {
        this.movie = movie;
        this.favorite = favorite;
    }

    @Override
    public final void execute(Realm realm) {
        movie.setIs_favorite(favorite);
    }
}
