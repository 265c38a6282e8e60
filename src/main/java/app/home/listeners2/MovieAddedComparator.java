/*
 * Shared, stateless comparator for sorting movie lists.
 */
package app.home.listeners2;

import com.norlabex.cat.dog.player.model.Movie;

import java.util.Comparator;

// Orders movies by added date, newest first.
public final class MovieAddedComparator implements Comparator {
    public static final MovieAddedComparator instance = new MovieAddedComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Movie movie = (Movie) o1;
        // The operands are swapped, o2 against o1, which reverses natural order so larger values
        // come first.
        return ((Movie) o2).getAdded().compareTo(movie.getAdded());
    }
}
