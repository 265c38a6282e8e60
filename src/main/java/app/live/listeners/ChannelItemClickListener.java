/*
 * Handles a tap on a search result. It maps the tapped filtered entry back to the full channel
 * list, hides the search UI, starts playback, saves the choice in preferences and requests the
 * short guide for it. Nothing past the selection highlight happens if the search adapter returns
 * no filtered data.
 */
package app.live.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.SelectedChannel;

import java.util.List;

import app.util.TextBuilder;

public final class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    //region Fields

    public final LiveChannelNewActivity activity;

    //endregion

    //region Constructors

    public ChannelItemClickListener(final LiveChannelNewActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // The tapped row is marked selected before the filtered list is checked, so the highlight
        // is set even when nothing plays.
        view.setSelected(true);
        List<Channel> filteredData = activity.searchAdapter.getFilteredData();
        if (filteredData != null) {
            activity.searchResultList.setVisibility(View.GONE);
            activity.searchInput.setVisibility(View.GONE);
            activity.categoriesLayout.setVisibility(View.GONE);
            // lastPos holds the picked channel's index in the full list.
            activity.lastPos = activity.channels.indexOf(filteredData.get(pos));
            activity.channelAdapter.notifyDataSetChanged();
            activity.playerFragment.play(filteredData.get(pos).getUrl(activity.user));
            activity.preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(filteredData.get(pos).getUrl(activity.user), activity.lastPos,
                    activity.selectedCategory, filteredData.get(pos).getStream_icon(),
                    filteredData.get(pos).getStream_id()));
            // The stream id is turned into a String by appending it to an empty builder.
            activity.getShortEpg(activity.user, TextBuilder.newBuilder("").append(filteredData.get(pos).getStream_id()).toString());
            activity.setIconLogo(filteredData.get(pos));
            // Clearing the padding and the typed channel number resets the screen before focus
            // moves to the video layout.
            activity.fullContainer.setPadding(0, 0, 0, 0);
            activity.numberInput.setText("");
            activity.videoLayout.requestFocus();
        }
    }

    //endregion
}
