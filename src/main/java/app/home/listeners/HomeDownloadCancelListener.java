package app.home.listeners;

import com.downloader.OnCancelListener;

/**
 * Shared listener; a download cancel does nothing.
 */
public final class HomeDownloadCancelListener implements OnCancelListener {
    public static final HomeDownloadCancelListener INSTANCE = new HomeDownloadCancelListener();

    @Override
    public final void onCancel() {
    }
}
