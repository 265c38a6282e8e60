package app.ui.series;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * When the dialog closes, reapplies the window flags to its own window, not to the closed
 * interface.
 */
public final class PlayerDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog dialog;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(8, 8);
        // 4098 is SYSTEM_UI_FLAG_HIDE_NAVIGATION (2) with SYSTEM_UI_FLAG_IMMERSIVE (4096).
        dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
    }

    public PlayerDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
