/*
 * Passes a long-pressed row position to the activity's setFavoris.
 */
package app.ui.series;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.series.ListSeriesActivity;

public final class SeriesFavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ListSeriesActivity activity;

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.setFavoris(position);
        // Returning true consumes the long press, so no ordinary item click fires for the same
        // gesture.
        return true;
    }

    public SeriesFavoriteLongClickListener(ListSeriesActivity activity) {
        this.activity = activity;
    }
}
