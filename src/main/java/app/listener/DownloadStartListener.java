/*
 * Shared no-op start-or-resume callback for the downloader library, reused through its single
 * static instance.
 */
package app.listener;

import com.downloader.OnStartOrResumeListener;

public final class DownloadStartListener implements OnStartOrResumeListener {

    public static final DownloadStartListener instance = new DownloadStartListener();

    @Override
    public void onStartOrResume() {
        // just ignore it
    }
}
