/*
 * Orders Series objects newest first by comparing their last_modified values with the arguments
 * reversed. The raw Comparator casts both objects, so any other element type throws
 * ClassCastException.
 */
package app.ui.series;

import com.norlabex.cat.dog.player.model.Series;

import java.util.Comparator;

public final class ListSeriesDateComparator implements Comparator {
    public static final ListSeriesDateComparator INSTANCE = new ListSeriesDateComparator();

    @Override
    public final int compare(Object first, Object second) {
        Series series = (Series) first;
        Series series1 = (Series) second;
        // Comparing the second argument to the first reverses the natural order; a null
        // last_modified throws NullPointerException.
        return series1.getLast_modified().compareTo(series.getLast_modified());
    }
}
