package app.home.listeners;

import com.downloader.OnPauseListener;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;

/**
 * Shared listener; a download pause does nothing but read a constant.
 */
public final class HomeDownloadPauseListener implements OnPauseListener {
    public static final HomeDownloadPauseListener INSTANCE = new HomeDownloadPauseListener();

    @Override
    public final void onPause() {
        int i = HomeActivity.zeroConstant;
    }
}
