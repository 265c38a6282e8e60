/*
 * Forwards a click to HomeActivity.live with a null view, so the live handler runs without knowing
 * which view was tapped.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeLiveClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeLiveClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.live(null);
    }
}
