/*
 * Sends a click to HomeTVActivity.goToApps with a null view, so the apps handler runs whichever
 * view was pressed.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvAppsClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    public TvAppsClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.goToApps(null);
    }
}
