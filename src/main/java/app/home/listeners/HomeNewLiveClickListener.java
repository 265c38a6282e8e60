/*
 * Forwards a tap on the bound view to the new home activity's live method, passing null instead of
 * the view.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class HomeNewLiveClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.live(null);
    }

    public HomeNewLiveClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }
}
