/*
 * Opens a player-choice dialog when an episode row is tapped and passes the row position to
 * EpisodeOptionsChoiceListener, which acts on the chosen entry.
 */
package app.ui.series;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.series.ListEpisodeActivity;

public final class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    public final ListEpisodeActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_player));
        // The choice listener uses the index of the tapped entry: 0 is the in-app player, 1 is MX,
        // 2 is VLC and 3 is the system chooser.
        builder.setItems(new String[]{activity.getString(R.string.default_player), activity.getString(R.string.mx_player),
                activity.getString(R.string.vlc_player), activity.getString(R.string.other)},
                new EpisodeOptionsChoiceListener(activity, position));
        builder.show();
    }

    public EpisodeItemClickListener(ListEpisodeActivity activity) {
        this.activity = activity;
    }
}
