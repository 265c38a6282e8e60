package app.listener.epg;

import com.downloader.OnStartOrResumeListener;

/**
 * Start or resume callback that does nothing.
 */
public final class StartLogListener implements OnStartOrResumeListener {

	public static final StartLogListener instance = new StartLogListener();

	public final void onStartOrResume() {
	}
}
