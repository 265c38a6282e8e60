/*
 * Loads the live channels of the tapped category by passing that category's id to the activity.
 * The row position indexes activity.liveCategories directly, so that list must match the rows the
 * adapter shows.
 */
package app.ui.channel;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.multi.ChooseChannelActivity;

public final class ChooseChannelItemClickListener implements AdapterView.OnItemClickListener {
    public final ChooseChannelActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.getLiveChannels(activity.liveCategories.get(position).getCategory_id());
    }

    public ChooseChannelItemClickListener(ChooseChannelActivity activity) {
        this.activity = activity;
    }
}
