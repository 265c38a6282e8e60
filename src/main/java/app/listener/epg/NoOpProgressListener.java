/*
 * Shared stateless progress callback that ignores every update, for downloads that show no
 * progress.
 */
package app.listener.epg;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class NoOpProgressListener implements OnProgressListener {

	public static final NoOpProgressListener instance = new NoOpProgressListener();

	public final void onProgress(Progress progress) {
	}
}
