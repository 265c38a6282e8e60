package app.home.listeners;

import com.downloader.OnStartOrResumeListener;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;

/**
 * Shared listener; a start or resume of a download does nothing but read a constant.
 */
public final class HomeDownloadStartListener implements OnStartOrResumeListener {
    public static final HomeDownloadStartListener INSTANCE = new HomeDownloadStartListener();

    @Override
    public final void onStartOrResume() {
        int i = HomeActivity.zeroConstant;
    }
}
