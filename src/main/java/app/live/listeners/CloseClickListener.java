/*
 * Click handler that ends the live channel list screen by calling finish on the activity it was
 * built with.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class CloseClickListener implements View.OnClickListener {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public CloseClickListener(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        // finish only requests closing, and the activity's own teardown runs afterwards.
        activity.finish();
    }

    //endregion
}
