package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

/**
 * A long press calls the live long-click handler and is consumed.
 */
public final class HomeOverlayLongClickListener implements View.OnLongClickListener {
    public final HomeActivity activity;

    public HomeOverlayLongClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The pressed view is passed through, unlike the overlay tap listener, which passes null.
        this.activity.onLiveLongClick(view);
        // Returning true stops a normal click from firing after the long press.
        return true;
    }
}
