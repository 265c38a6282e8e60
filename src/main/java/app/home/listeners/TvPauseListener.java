package app.home.listeners;

import com.downloader.OnPauseListener;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvPauseListener implements OnPauseListener {
    public static final TvPauseListener INSTANCE = new TvPauseListener();

    @Override
    public final void onPause() {
        // Reads the field and discards it; pausing does nothing.
        int defaultPos = HomeTVActivity.DEFAULT_POS;
    }
}
