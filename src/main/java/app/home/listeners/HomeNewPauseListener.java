package app.home.listeners;

import com.downloader.OnPauseListener;
import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class HomeNewPauseListener implements OnPauseListener {
    public static final HomeNewPauseListener INSTANCE = new HomeNewPauseListener();

    @Override
    public final void onPause() {
        // Reads the field and discards it; the pause event has no effect here.
        int defaultIndex = HomeNewActivity.defaultIndex;
    }
}
