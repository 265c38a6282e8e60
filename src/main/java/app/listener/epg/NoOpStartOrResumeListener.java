/*
 * Shared stateless callback that ignores a download starting or resuming; one instance serves
 * every caller.
 */
package app.listener.epg;

import com.downloader.OnStartOrResumeListener;

public final class NoOpStartOrResumeListener implements OnStartOrResumeListener {

	public static final NoOpStartOrResumeListener instance = new NoOpStartOrResumeListener();

	public final void onStartOrResume() {
	}
}
