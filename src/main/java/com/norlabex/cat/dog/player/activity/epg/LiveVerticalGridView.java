/*
 * Vertical grid that wraps D-pad selection around its ends. With looping on, pressing up on the
 * first row selects the last, and pressing down on the last row selects the first. Other key codes
 * and key releases pass to the normal grid handling.
 */
package com.norlabex.cat.dog.player.activity.epg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;

public class LiveVerticalGridView extends VerticalGridView {

    private int page = 0;
    /**
     * Looping is on by default; setLoop(false) turns off wrapping at both ends.
     */
    private boolean loop = true;

    public LiveVerticalGridView(Context context) {
        super(context);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveVerticalGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int pos = getSelectedPosition();

        int action = event.getAction();
        // Only key-down events are checked, so a wrap happens once per press. Returning true
        // consumes it so the grid does not move again; with 20 rows and row 0 selected, up selects
        // row 19.
        if (action == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // With no selection or no adapter there is nothing to wrap, so the key falls
                    // through to the default handling.
                    if ((pos != NO_POSITION) && getAdapter() != null) {
                        int adCount = getAdapter().getItemCount();
                        if (pos == 0 && loop) {
                            setSelectedPosition(adCount - 1);
                            return true;
                        } else return false;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if ((pos != NO_POSITION) && getAdapter() != null) {
                        int adCount = getAdapter().getItemCount();
                        if (pos == adCount - 1) {
                            if (loop) {
                                setSelectedPosition(0);
                                return true;
                            }
                        }
                    }
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }
}
