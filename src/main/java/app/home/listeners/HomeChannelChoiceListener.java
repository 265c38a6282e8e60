/*
 * Reacts to a choice in HomeActivity's live channel dialog. The dialog is dismissed first. Option
 * 0 hides the video preview, releases the player and clears the saved channel. Option 1 reopens
 * the saved channel's category list, or falls back to the live screen. Any other option only
 * closes the dialog.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;
import com.norlabex.cat.dog.player.model.SelectedChannel;

public final class HomeChannelChoiceListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    public HomeChannelChoiceListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeActivity activity = this.activity;
        dialogInterface.dismiss();
        // Option 0 stops the preview, option 1 opens the saved channel's list
        if (which != 0) {
            if (which == 1) {
                SelectedChannel selectedChannel = activity.preferenceHelper.getSharedPreferenceSelectedChannel();
                // A saved channel with an empty url counts as no channel, so the live screen opens
                // instead.
                if (selectedChannel != null && selectedChannel.getUrl().length() > 0) {
                    activity.startListChannelActivity(selectedChannel.getPosCategoryLive(), true);
                } else {
                    activity.live(null);
                }
            }
        } else {
            activity.imgLive.setVisibility(View.VISIBLE);
            activity.layVideo.setVisibility(View.GONE);
            activity.playerFragment.releasePlayer();
            // This is cleared after the player is released, so a later option 1 falls back to
            // live(null).
            activity.preferenceHelper.setSharedPreferenceSelectedChannel(null);
        }
    }
}
