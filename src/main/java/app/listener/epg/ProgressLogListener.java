package app.listener.epg;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Progress callback that does nothing.
 */
public final class ProgressLogListener implements OnProgressListener {

	public static final ProgressLogListener instance = new ProgressLogListener();

	/**
	 * Intentionally empty; progress is not shown.
	 */
	public final void onProgress(Progress progress) {
	}
}
