/*
 * Sorts Movie objects by getAdded in descending order by comparing the second argument against the
 * first; a non-Movie argument throws ClassCastException.
 */
package app.movie.listeners;

import com.norlabex.cat.dog.player.model.Movie;

import java.util.Comparator;

public final class MoviePlayerAddedComparator implements Comparator {
   public static final MoviePlayerAddedComparator instance = new MoviePlayerAddedComparator();
   @Override
   public final int compare(Object object, Object object2) {
      Movie m1 = (Movie) object;
      Movie m2 = (Movie) object2;
      return m2.getAdded().compareTo(m1.getAdded());
   }
}
