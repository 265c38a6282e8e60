/*
 * Supplies one shared downloader pause callback, INSTANCE, which ignores pause events.
 */
package app.home.listeners;

import com.downloader.OnPauseListener;

public final class TvPauseListener implements OnPauseListener {
    public static final TvPauseListener INSTANCE = new TvPauseListener();

    @Override
    public final void onPause() {
        // Pausing does nothing.
    }
}
