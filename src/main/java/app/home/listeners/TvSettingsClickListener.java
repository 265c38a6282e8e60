/*
 * Forwards a tap on the bound view to the TV activity's settings method, passing null instead of
 * the view.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvSettingsClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.settings(null);
    }

    public TvSettingsClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }
}
