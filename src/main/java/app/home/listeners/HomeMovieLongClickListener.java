/*
 * Routes a long press on the bound view to the home activity's onMovieAppClick, passing the
 * pressed view along.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeMovieLongClickListener implements View.OnLongClickListener {
    public final HomeActivity activity;

    public HomeMovieLongClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Returning true marks the long press as consumed, so no ordinary click follows it.
     */
    @Override
    public final boolean onLongClick(View v) {
        this.activity.onMovieAppClick(v);
        return true;
    }
}
