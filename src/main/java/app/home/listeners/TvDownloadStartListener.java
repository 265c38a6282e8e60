package app.home.listeners;

import com.downloader.OnStartOrResumeListener;

/**
 * Shared listener; a download start or resume does nothing.
 */
public final class TvDownloadStartListener implements OnStartOrResumeListener {
    public static final TvDownloadStartListener INSTANCE = new TvDownloadStartListener();

    @Override
    public final void onStartOrResume() {
    }
}
