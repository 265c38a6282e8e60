package app.home.listeners;

import com.downloader.OnCancelListener;

/**
 * Shared listener; a download cancel does nothing.
 */
public final class NewDownloadCancelListener implements OnCancelListener {
    public static final NewDownloadCancelListener INSTANCE = new NewDownloadCancelListener();

    @Override
    public final void onCancel() {
    }
}
