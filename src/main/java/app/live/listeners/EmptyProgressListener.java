package app.live.listeners;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Shared no-op for recording downloads that need no progress updates.
 */
public final class EmptyProgressListener implements OnProgressListener {

    //region Fields

    public static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    //endregion

    //region Implemented Methods

    @Override
    public void onProgress(Progress progress) {
        // Do nothing
    }

    //endregion
}
