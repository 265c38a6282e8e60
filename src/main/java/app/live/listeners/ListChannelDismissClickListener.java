/*
 * Click handler that closes the channel list activity's alert dialog and does nothing else.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class ListChannelDismissClickListener implements View.OnClickListener {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public ListChannelDismissClickListener(final ListChannelLiveActivity activity) {
        this.activity = activity;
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
