package app.home.listeners;

import com.downloader.OnCancelListener;

/**
 * Shared listener; a download cancel does nothing.
 */
public final class TvDownloadCancelListener implements OnCancelListener {
    public static final TvDownloadCancelListener INSTANCE = new TvDownloadCancelListener();

    @Override
    public final void onCancel() {
    }
}
