package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeLiveClickListener2 implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        // Opens the live screen with a null view.
        this.activity.live(null);
    }

    public HomeLiveClickListener2(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
