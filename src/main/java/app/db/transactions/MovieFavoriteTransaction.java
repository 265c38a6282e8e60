/*
 * Replaces every stored movie with the given list, first marking as favorite each movie whose name
 * matches one of the given favorite names, ignoring case.
 */
package app.db.transactions;

import com.norlabex.cat.dog.player.model.Movie;

import io.realm.Realm;

import java.util.List;

public final class MovieFavoriteTransaction implements Realm.Transaction {
    public final List<String> favoriteNames;
    public final List<Movie> movies;

    @Override
    public final void execute(Realm realm) {
        // Stored movies are cleared before the list is written, so movies missing from the list
        // are gone afterwards.
        realm.where(Movie.class).findAll().deleteAllFromRealm();
        
        if (favoriteNames.size() > 0) {
            for (String favoriteName : favoriteNames) {
                for (Movie movie : movies) {
                    // Only the first matching movie per name is marked, and flags are only ever
                    // set to true here.
                    if (favoriteName.equalsIgnoreCase(movie.getName())) {
                        movie.setIs_favorite(true);
                        break;
                    }
                }
            }
        }
        realm.insertOrUpdate(movies);
    }

    public MovieFavoriteTransaction(List<String> favoriteNames, List<Movie> movies) {
        this.favoriteNames = favoriteNames;
        this.movies = movies;
    }
}
