package app.home.listeners;

import com.downloader.OnCancelListener;
import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

/**
 * Shared listener; a download cancel does nothing but read a constant.
 */
public final class NewDownloadCancelListener implements OnCancelListener {
    public static final NewDownloadCancelListener INSTANCE = new NewDownloadCancelListener();

    @Override
    public final void onCancel() {
        int i = HomeNewActivity.defaultIndex;
    }
}
