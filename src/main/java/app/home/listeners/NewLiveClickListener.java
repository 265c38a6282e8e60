/*
 * Forwards a click to HomeNewActivity.live with a null view, starting live playback whichever view
 * was tapped.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class NewLiveClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    public NewLiveClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.live(null);
    }
}
