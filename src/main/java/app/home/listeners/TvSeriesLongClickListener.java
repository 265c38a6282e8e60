/*
 * Hands a long press to HomeTVActivity.toggleSeriesAppAssignment with the pressed view. It returns
 * true so the press is consumed and no ordinary click fires.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvSeriesLongClickListener implements View.OnLongClickListener {
    public final HomeTVActivity activity;

    public TvSeriesLongClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.activity.toggleSeriesAppAssignment(view);
        return true;
    }
}
