package app.home.listeners;

import com.downloader.OnPauseListener;

/**
 * Shared listener; a download pause does nothing.
 */
public final class HomeDownloadPauseListener implements OnPauseListener {
    public static final HomeDownloadPauseListener INSTANCE = new HomeDownloadPauseListener();

    @Override
    public final void onPause() {
    }
}
