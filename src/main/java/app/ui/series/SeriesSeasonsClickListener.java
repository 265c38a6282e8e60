/*
 * Opens the seasons list for the series shown on the details screen. Its category id and series
 * position go as intent extras.
 */
package app.ui.series;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.series.DetailsSeriesActivity;
import com.norlabex.cat.dog.player.activity.series.ListSeasonsActivity;

public final class SeriesSeasonsClickListener implements View.OnClickListener {
    public final DetailsSeriesActivity activity;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ListSeasonsActivity.class);
        // ListSeasonsActivity receives the category id and position, not a Series object.
        intent.putExtra("category_id", activity.categoryId);
        intent.putExtra("series_pos", activity.seriesPos);
        activity.startActivity(intent);
    }

    public SeriesSeasonsClickListener(DetailsSeriesActivity activity) {
        this.activity = activity;
    }
}
