/*
 * Runnable that reloads the live channels by calling getLiveChannels with false on the activity it
 * holds.
 */
package app.live.listeners;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class RefreshChannelsTask implements Runnable {

    //region Constructors

    public final LiveChannelNewActivity activity;

    public RefreshChannelsTask(final LiveChannelNewActivity liveChannelNewActivity) {
        activity = liveChannelNewActivity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void run() {
        activity.getLiveChannels(false);
    }

    //endregion
}
