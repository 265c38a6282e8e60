/*
 * Forwards every click on its view to HomeTVActivity.goToNetFlix. The activity is held from
 * construction, and the clicked view itself is discarded.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

/**
 * Opens Netflix with a null view argument.
 */
public final class TvNetflixClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    public TvNetflixClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.goToNetFlix(null);
    }
}
