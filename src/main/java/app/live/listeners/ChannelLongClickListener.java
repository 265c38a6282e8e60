/*
 * A long click opens the search panel, but only while the channel list layout is hidden. Before
 * showing search it hides the guide screen and clears the typed channel number.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class ChannelLongClickListener implements View.OnLongClickListener {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public ChannelLongClickListener(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public boolean onLongClick(View view) {
        if (activity.channelLayout.getVisibility() == View.GONE) {
            activity.epgScreenLayout.setVisibility(View.GONE);
            activity.epgScreenListView.setVisibility(View.GONE);
            activity.numberInputText.setText("");
            activity.searchListView.setVisibility(View.VISIBLE);
            activity.searchEditText.setVisibility(View.VISIBLE);
            activity.categoriesLayout.setVisibility(View.VISIBLE);
            // The search list is made focusable first, because requestFocus does nothing on a view
            // that cannot take focus.
            activity.searchListView.setFocusable(true);
            activity.searchListView.requestFocus();
        }
        // Returns true in both branches, so the long press is consumed even when nothing changes.
        return true;
    }

    //endregion
}
