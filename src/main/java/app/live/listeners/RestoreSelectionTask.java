/*
 * Runnable that puts focus and selection back on the last played channel. It uses the channel list
 * if that is visible, and the search list otherwise. It does nothing when lastPos is -1, and any
 * exception is caught and printed.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class RestoreSelectionTask implements Runnable {

    //region Fields

    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public RestoreSelectionTask(final ListChannelLiveActivity activity) {
        this.activity = activity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void run() {
        try {
            // Restore focus and selection
            if (activity.lastPos != -1) {
                if (activity.channelListView.getVisibility() == View.VISIBLE) {
                    activity.channelListView.requestFocus();
                    // The same lastPos index is applied to whichever of the two lists gets focus.
                    activity.channelListView.setSelection(activity.lastPos);
                }
                else {
                    activity.searchListView.requestFocus();
                    activity.searchListView.setSelection(activity.lastPos);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion
}
