/*
 * Click handler that closes the live channel activity's alert dialog and does nothing else.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class LiveChannelDismissClickListener implements View.OnClickListener {

    //region Fields

    public final LiveChannelNewActivity activity;

    //endregion

    //region Constructors

    public LiveChannelDismissClickListener(final LiveChannelNewActivity liveChannelNewActivity) {
        activity = liveChannelNewActivity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        // The dialog is read from the activity's alertDialog field at click time, so whichever
        // dialog is stored there then is the one dismissed.
        activity.alertDialog.dismiss();
    }

    //endregion
}
