/*
 * Raw comparator that casts to Movie and sorts by getAdded descending, comparing the second
 * argument's value with the first's; holds no state.
 */
package app.movie.listeners;

import com.norlabex.cat.dog.player.model.Movie;

import java.util.Comparator;

public final class MovieAddedDescComparator implements Comparator {
   public static final MovieAddedDescComparator instance = new MovieAddedDescComparator();
   @Override
   public final int compare(Object object, Object object2) {
      Movie m1 = (Movie) object;
      Movie m2 = (Movie) object2;
      return m2.getAdded().compareTo(m1.getAdded());
   }
}
