package app.listener.epg;

import com.downloader.OnCancelListener;

/**
 * Cancel callback that does nothing.
 */
public final class CancelLogListener implements OnCancelListener {

	public static final CancelLogListener instance = new CancelLogListener();

	public final void onCancel() {
	}
}
