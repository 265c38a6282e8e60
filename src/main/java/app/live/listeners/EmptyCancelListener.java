package app.live.listeners;

import com.downloader.OnCancelListener;

/**
 * Shared no-op; a cancelled recording needs no cleanup here.
 */
public final class EmptyCancelListener implements OnCancelListener {

    //region Fields

    public static final EmptyCancelListener INSTANCE = new EmptyCancelListener();

    //endregion

    //region Implemented Methods

    @Override
    public void onCancel() {
        // Do nothing
    }

    //endregion
}
