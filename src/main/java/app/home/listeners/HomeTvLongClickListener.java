package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

/**
 * A long press calls the TV long-click handler and is consumed.
 */
public final class HomeTvLongClickListener implements View.OnLongClickListener {
    public final HomeActivity activity;

    public HomeTvLongClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The pressed view is passed through unchanged so the handler sees which view was held.
        this.activity.onTvLongClick(view);
        // Returning true stops a normal click from firing after the long press.
        return true;
    }
}
