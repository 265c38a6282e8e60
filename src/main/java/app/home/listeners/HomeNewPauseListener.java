package app.home.listeners;

import com.downloader.OnPauseListener;

public final class HomeNewPauseListener implements OnPauseListener {
    public static final HomeNewPauseListener INSTANCE = new HomeNewPauseListener();

    @Override
    public final void onPause() {
        // The pause event has no effect here.
    }
}
