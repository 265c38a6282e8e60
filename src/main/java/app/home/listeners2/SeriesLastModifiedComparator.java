/*
 * Shared, stateless comparator for sorting series lists.
 */
package app.home.listeners2;

import com.norlabex.cat.dog.player.model.Series;

import java.util.Comparator;

// Orders series by last_modified, newest first.
public final class SeriesLastModifiedComparator implements Comparator {
    public static final SeriesLastModifiedComparator instance = new SeriesLastModifiedComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Series series = (Series) o1;
        // The operands are swapped, o2 against o1, which reverses the natural order of
        // last_modified so larger values come first.
        return ((Series) o2).getLast_modified().compareTo(series.getLast_modified());
    }
}
