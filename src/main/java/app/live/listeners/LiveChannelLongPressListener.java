/*
 * A long press on a live channel row opens an option dialog, and the picked entry goes to the
 * activity's onOptionClick together with the row position. The first entry reads as either adding
 * or removing a favorite. Category 0 gets one extra entry at the end.
 */
package app.live.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class LiveChannelLongPressListener implements AdapterView.OnItemLongClickListener {

    //region Fields

    public final LiveChannelNewActivity activity;

    //endregion

    //region Constructors

    public LiveChannelLongPressListener(final LiveChannelNewActivity liveChannelNewActivity) {
        activity = liveChannelNewActivity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public boolean onItemLongClick(final AdapterView<?> adapterView, final View view, final int position, final long l) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.choose_option));
            String fav;
            // The label follows the row's current state: a favorite shows remove, any other
            // channel shows add. position indexes activity.channels, so that list must line up
            // with the rows shown.
            if (activity.channels.get(position).isIs_favorite()) {
                fav = activity.getString(R.string.remove_from_fav);
            }
            else {
                fav = activity.getString(R.string.add_to_favorite);
            }
            String[] types;
            // Only category 0 gets the sixth entry, at index 5. Indexes 0 to 4 mean the same
            // option in both lists, so onOptionClick can rely on them.
            if (activity.selectedCategory == 0) {
                types = new String[]{
                        fav,
                        activity.getString(R.string.search),
                        activity.getString(R.string.start_record),
                        activity.getString(R.string.mx_player),
                        activity.getString(R.string.vlc_player),
                        activity.getString(R.string.remove_recently)
                };
            }
            else {
                types = new String[]{
                        fav,
                        activity.getString(R.string.search),
                        activity.getString(R.string.start_record),
                        activity.getString(R.string.mx_player),
                        activity.getString(R.string.vlc_player),
                };
            }
            builder.setItems(types, (dialog, which) -> activity.onOptionClick(position, dialog, which));
            builder.show();
        }
        catch (Exception e) {
            // Any failure, such as position out of range, is printed, and the press is still
            // reported as handled.
            e.printStackTrace();
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    //endregion
}
