/*
 * A long press on a channel row opens an option dialog for that row, and the picked entry goes to
 * the activity's onOptionSelected together with the row position. The first entry reads as either
 * adding or removing a favorite. Category 0 gets one extra entry at the end.
 */
package app.live.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class ChannelLongPressListener implements AdapterView.OnItemLongClickListener {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public ChannelLongPressListener(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.choose_option));
            String fav;
            // The label follows the row's current state: a favorite shows remove, any other
            // channel shows add. pos indexes activity.channels, so that list must line up with the
            // rows shown.
            if (activity.channels.get(pos).isIs_favorite()) fav = activity.getString(R.string.remove_from_fav);
            else fav = activity.getString(R.string.add_to_favorite);
            String[] types;
            // Only category 0 gets the sixth entry, at index 5. The first five indexes, 0 to 4,
            // mean the same option in both lists.
            if (activity.selectedCategory == 0) {
                types = new String[]{
                        fav,
                        activity.getString(R.string.search),
                        activity.getString(R.string.start_record),
                        activity.getString(R.string.mx_player),
                        activity.getString(R.string.vlc_player),
                        activity.getString(R.string.remove_recently)
                };
            } else {
                types = new String[]{
                        fav,
                        activity.getString(R.string.search),
                        activity.getString(R.string.start_record),
                        activity.getString(R.string.mx_player),
                        activity.getString(R.string.vlc_player),
                };
            }

            builder.setItems(types, (dialog, which) -> activity.onOptionSelected(pos, dialog, which));
            builder.show();
        }
        catch (Exception e) {
            // Any failure, such as pos out of range, is printed, and the press still counts as
            // handled.
            e.printStackTrace();
        }

        return true;
    }

    //endregion
}
