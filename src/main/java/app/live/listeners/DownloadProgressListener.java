package app.live.listeners;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

/**
 * Shared listener that ignores download progress.
 */
public final class DownloadProgressListener implements OnProgressListener {
   public static final DownloadProgressListener instance = new DownloadProgressListener();
   @Override
   public final void onProgress(Progress progress) {
      int zeroPosition = LiveChannelNewActivity.ZERO_POSITION;
   }
}
