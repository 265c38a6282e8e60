package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

/**
 * A long press toggles the movie app assignment and is consumed.
 */
public final class TvMovieLongClickListener implements View.OnLongClickListener {
    public final HomeTVActivity activity;

    public TvMovieLongClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Each long press calls the toggle again, so two presses in a row toggle twice.
        this.activity.toggleMovieAppAssignment(view);
        // Returning true stops a normal click from firing after the long press.
        return true;
    }
}
