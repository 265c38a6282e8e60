/*
 * Opens a player-choice dialog when a row in the recorded-files list is tapped. The tapped file's
 * URI and row position go to RecordedPlayerChoiceListener, which carries out the chosen option.
 */
package app.ui.recorded;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.record.RecordedActivity;

public final class RecordedItemClickListener implements AdapterView.OnItemClickListener {
    public final RecordedActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Uri uri = Uri.fromFile(activity.files.get(position));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.choose_player));
        // RecordedPlayerChoiceListener receives the index of the tapped entry, so this order must
        // match its branches: 0 is MX, 1 is VLC, 2 is the system chooser and 3 is delete.
        builder.setItems(new String[]{activity.getString(R.string.mx_player), activity.getString(R.string.vlc_player),
                activity.getString(R.string.other), activity.getString(R.string.delete_file)},
                new RecordedPlayerChoiceListener(activity, uri, position));
        builder.show();
    }

    public RecordedItemClickListener(RecordedActivity activity) {
        this.activity = activity;
    }
}
