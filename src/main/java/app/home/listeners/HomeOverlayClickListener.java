/*
 * Sends a tap on the bound overlay view to the home activity's live method, with null given as the
 * view argument.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeOverlayClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.live(null);
    }

    public HomeOverlayClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
