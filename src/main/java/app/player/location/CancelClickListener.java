/*
 * Cancels the dialog whose button was clicked; the shared INSTANCE holds no state, so it can serve
 * any dialog.
 */
package app.player.location;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
