/*
 * Runnable that, when run, hides both the guide screen layout and its list view on the channel
 * list activity.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class HideViewsTask implements Runnable {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public HideViewsTask(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void run() {
        // Both views are hidden together so that neither is left showing without the other.
        activity.epgScreenLayout.setVisibility(View.GONE);
        activity.epgScreenListView.setVisibility(View.GONE);
    }

    //endregion
}
