package app.live.listeners;

import com.downloader.OnStartOrResumeListener;

/**
 * Shared no-op; start or resume needs no action here.
 */
public final class EmptyStartListener implements OnStartOrResumeListener {

    //region Fields

    public static final EmptyStartListener INSTANCE = new EmptyStartListener();

    //endregion

    //region Implemented Methods

    @Override
    public void onStartOrResume() {
        // Do nothing
    }

    //endregion
}
