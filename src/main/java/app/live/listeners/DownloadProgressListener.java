/*
 * Progress callback for downloads whose body is empty, so updates are ignored; one stateless
 * instance is shared.
 */
package app.live.listeners;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class DownloadProgressListener implements OnProgressListener {
   public static final DownloadProgressListener instance = new DownloadProgressListener();
   @Override
   public final void onProgress(Progress progress) {
   }
}
