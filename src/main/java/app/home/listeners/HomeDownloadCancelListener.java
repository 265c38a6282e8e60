package app.home.listeners;

import com.downloader.OnCancelListener;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;

/**
 * Shared listener; a download cancel does nothing but read a constant.
 */
public final class HomeDownloadCancelListener implements OnCancelListener {
    public static final HomeDownloadCancelListener INSTANCE = new HomeDownloadCancelListener();

    @Override
    public final void onCancel() {
        int i = HomeActivity.zeroConstant;
    }
}
