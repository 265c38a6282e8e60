/*
 * Opens the episode list for the tapped season. The season item, the backdrop URL and the series'
 * episodes are sent as intent extras.
 */
package app.ui.series;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.series.ListEpisodeActivity;
import com.norlabex.cat.dog.player.activity.series.ListSeasonsActivity;

public final class SeasonItemClickListener implements AdapterView.OnItemClickListener {
    public final ListSeasonsActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ListEpisodeActivity.class);
        // The season comes from seasonAdapter at the tapped position, so the adapter's order sets
        // which season opens.
        intent.putExtra("season", activity.seasonAdapter.getItem(position));
        intent.putExtra("background_url", activity.backdropUrl);
        // The episodes of the whole series are passed, not just those of this season.
        intent.putExtra("episode", activity.seriesInfo.getEpisodes());
        activity.startActivity(intent);
    }

    public SeasonItemClickListener(ListSeasonsActivity activity) {
        this.activity = activity;
    }
}
