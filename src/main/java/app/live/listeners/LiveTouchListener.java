/*
 * Touch listener that never consumes an event; returning false leaves the touch to the view's own
 * handling.
 */
package app.live.listeners;

import android.view.MotionEvent;
import android.view.View;

public final class LiveTouchListener implements View.OnTouchListener {

    //region Fields

    public static final LiveTouchListener INSTANCE = new LiveTouchListener();

    //endregion

    //region Implemented Methods

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return false;
    }

    //endregion
}
