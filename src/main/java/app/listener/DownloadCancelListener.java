/*
 * Shared no-op cancel callback for the downloader library, reused through its single static
 * instance.
 */
package app.listener;

import com.downloader.OnCancelListener;

public final class DownloadCancelListener implements OnCancelListener {

    public static final DownloadCancelListener instance = new DownloadCancelListener();

    @Override
    public void onCancel() {
        // just ignore it
    }
}
