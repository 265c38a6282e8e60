/*
 * Shared no-op pause callback for the downloader library, reused through its single static
 * instance.
 */
package app.listener;

import com.downloader.OnPauseListener;

public final class DownloadPauseListener implements OnPauseListener {

    public static final DownloadPauseListener instance = new DownloadPauseListener();

    @Override
    public void onPause() {
        // just ignore it
    }
}
