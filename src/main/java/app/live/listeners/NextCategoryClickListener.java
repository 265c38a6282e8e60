/*
 * Click handler that moves the channel list activity to the next category by calling its
 * nextCategoryLive method.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class NextCategoryClickListener implements View.OnClickListener {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public NextCategoryClickListener(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        // No view or argument is passed, so the activity decides which category is next.
        activity.nextCategoryLive();
    }

    //endregion
}
