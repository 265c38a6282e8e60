/*
 * Dismisses whichever dialog HomeTVActivity.dialog holds at click time. The clicked view is not
 * used.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvDismissClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    public TvDismissClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
