package app.home.listeners;

import com.downloader.OnCancelListener;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

/**
 * Shared listener; a download cancel does nothing but read a constant.
 */
public final class TvDownloadCancelListener implements OnCancelListener {
    public static final TvDownloadCancelListener INSTANCE = new TvDownloadCancelListener();

    @Override
    public final void onCancel() {
        int i = HomeTVActivity.DEFAULT_POS;
    }
}
