package app.live.listeners;

import com.downloader.PRDownloader;

/**
 * Posted with a delay to pause a recording download, which ends it through its pause listener.
 */
public final class DelayedPauseTask implements Runnable {

    //region Fields

    public final int downloadId;

    //endregion

    //region Constructors

    public DelayedPauseTask(final int downloadId) {
        this.downloadId = downloadId;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void run() {
        PRDownloader.pause(downloadId);
    }

    //endregion
}
