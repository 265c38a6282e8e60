/*
 * Reacts to a choice in HomeTVActivity's live channel dialog, dismissing it first. Option 0 shows
 * the live icon, hides the video layout, releases the player and clears the saved channel. Option
 * 1 opens the saved channel's category list, or the live screen when none is saved. Other options
 * only close the dialog.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.model.SelectedChannel;

public final class TvChannelChoiceListener implements DialogInterface.OnClickListener {
    public final HomeTVActivity activity;

    public TvChannelChoiceListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeTVActivity activity = this.activity;
        dialogInterface.dismiss();
        // Option 0 stops the preview, option 1 opens the saved channel's list
        if (which != 0) {
            if (which == 1) {
                SelectedChannel selectedChannel = activity.preferenceHelper.getSharedPreferenceSelectedChannel();
                // A saved channel with an empty url counts as absent, so live(null) runs instead.
                if (selectedChannel != null && selectedChannel.getUrl().length() > 0) {
                    activity.startListChannelActivity(selectedChannel.getPosCategoryLive(), true);
                } else {
                    activity.live(null);
                }
            }
        } else {
            activity.liveIcon.setVisibility(View.VISIBLE);
            activity.videoLayout.setVisibility(View.GONE);
            activity.playerFragment.releasePlayer();
            // Cleared after the player is released, so a later option 1 takes the live(null) path.
            activity.preferenceHelper.setSharedPreferenceSelectedChannel(null);
        }
    }
}
