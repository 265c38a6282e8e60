/*
 * Shared touch listener that does nothing; returning false leaves the touch to the view's own
 * handling.
 */
package app.listener.epg;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {

	public static final NoOpTouchListener instance = new NoOpTouchListener();

	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
