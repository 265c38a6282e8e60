/*
 * Shared stateless cancel callback for downloads that need no reaction to cancellation.
 */
package app.listener.epg;

import com.downloader.OnCancelListener;

public final class NoOpCancelListener implements OnCancelListener {

	public static final NoOpCancelListener instance = new NoOpCancelListener();

	public final void onCancel() {
	}
}
