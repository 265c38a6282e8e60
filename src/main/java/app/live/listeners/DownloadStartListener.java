/*
 * Start-or-resume download callback with an empty body, so these events are ignored; one stateless
 * instance is shared.
 */
package app.live.listeners;

import com.downloader.OnStartOrResumeListener;

public final class DownloadStartListener implements OnStartOrResumeListener {
   public static final DownloadStartListener instance = new DownloadStartListener();
   @Override
   public final void onStartOrResume() {
   }
}
