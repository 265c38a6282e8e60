/*
 * Passes a tap on the bound view to the TV activity's live method, with null given in place of the
 * view.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvLiveClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.live(null);
    }

    public TvLiveClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }
}
