/*
 * Orders Movie objects by getAdded, largest first, since the comparison runs from the second
 * argument to the first; non-Movie items throw ClassCastException.
 */
package app.movie.listeners;

import com.norlabex.cat.dog.player.model.Movie;

import java.util.Comparator;

public final class MovieAddedComparator implements Comparator {
   public static final MovieAddedComparator instance = new MovieAddedComparator();
   @Override
   public final int compare(Object object, Object object2) {
      Movie m1 = (Movie) object;
      Movie m2 = (Movie) object2;
      return m2.getAdded().compareTo(m1.getAdded());
   }
}
