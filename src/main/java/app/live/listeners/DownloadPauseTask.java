package app.live.listeners;

import com.downloader.PRDownloader;

/**
 * Posted with a delay to end a recording: pausing the download fires its pause listener.
 */
public final class DownloadPauseTask implements Runnable {

    //region Fields

    public final int downloadId;

    //endregion

    //region Constructors

    public DownloadPauseTask(final int downloadId) {
        this.downloadId = downloadId;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void run() {
        // Pausing an id that already finished or was never started leaves nothing to stop.
        PRDownloader.pause(downloadId);
    }

    //endregion
}
