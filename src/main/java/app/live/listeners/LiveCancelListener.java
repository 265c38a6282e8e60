package app.live.listeners;

import com.downloader.OnCancelListener;

/**
 * Shared no-op; cancelling a recording needs no action here.
 */
public final class LiveCancelListener implements OnCancelListener {

    //region Fields

    public static final LiveCancelListener INSTANCE = new LiveCancelListener();

    //endregion

    //region Implemented Methods

    @Override
    public void onCancel() {
        // Do nothing
    }

    //endregion
}
