package app.home.listeners;

import com.downloader.OnStartOrResumeListener;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

/**
 * Shared listener; a download start or resume does nothing but read a constant.
 */
public final class TvDownloadStartListener implements OnStartOrResumeListener {
    public static final TvDownloadStartListener INSTANCE = new TvDownloadStartListener();

    @Override
    public final void onStartOrResume() {
        int i = HomeTVActivity.DEFAULT_POS;
    }
}
