package app.home.listeners;

import com.downloader.OnStartOrResumeListener;

/**
 * Shared listener; a start or resume of a download does nothing.
 */
public final class HomeDownloadStartListener implements OnStartOrResumeListener {
    public static final HomeDownloadStartListener INSTANCE = new HomeDownloadStartListener();

    @Override
    public final void onStartOrResume() {
    }
}
