/*
 * Orders Series objects newest first by last_modified, casting both raw arguments to Series.
 */
package app.ui.series;

import com.norlabex.cat.dog.player.model.Series;

import java.util.Comparator;

public final class SeriesLastModifiedDescComparator implements Comparator {
	public static final SeriesLastModifiedDescComparator INSTANCE = new SeriesLastModifiedDescComparator();

	@Override
	public final int compare(Object first, Object second) {
		Series series = (Series) first;
		Series series1 = (Series) second;
		// The arguments are swapped to sort in descending order; a null last_modified or a
		// non-Series element throws.
		return series1.getLast_modified().compareTo(series.getLast_modified());
	}
}
