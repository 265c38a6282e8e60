/*
 * Reacts to a choice in HomeNewActivity's live channel dialog. The dialog is always dismissed
 * first. Option 0 shows the start live button, hides the video layout, releases the player and
 * forgets the saved channel. Option 1 opens the saved channel's category list, or the live screen
 * if none is saved. Other options only close the dialog.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;
import com.norlabex.cat.dog.player.model.SelectedChannel;

public final class NewChannelChoiceListener implements DialogInterface.OnClickListener {
    public final HomeNewActivity activity;

    public NewChannelChoiceListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeNewActivity activity = this.activity;
        dialogInterface.dismiss();
        // Option 0 stops the preview, option 1 opens the saved channel's list
        if (which != 0) {
            if (which == 1) {
                SelectedChannel selectedChannel = activity.preferenceHelper.getSharedPreferenceSelectedChannel();
                // A channel saved with an empty url is treated as missing and falls through to
                // live(null).
                if (selectedChannel != null && selectedChannel.getUrl().length() > 0) {
                    activity.startListChannelActivity(selectedChannel.getPosCategoryLive(), true);
                } else {
                    activity.live(null);
                }
            }
        } else {
            activity.startLiveButton.setVisibility(View.VISIBLE);
            activity.videoLayout.setVisibility(View.GONE);
            activity.playerFragment.releasePlayer();
            // The saved channel is cleared after the player is released, so a later option 1 goes
            // to live(null).
            activity.preferenceHelper.setSharedPreferenceSelectedChannel(null);
        }
    }
}
