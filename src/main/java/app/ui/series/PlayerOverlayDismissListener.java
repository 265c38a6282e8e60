/*
 * Hides the dialog's navigation bar again when the overlay is dismissed and marks its window as
 * not focusable. The dialog is passed in at construction, and each dismissal reapplies the same
 * flags.
 */
package app.ui.series;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

public final class PlayerOverlayDismissListener implements DialogInterface.OnDismissListener {
    public final Dialog dialog;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Keep the window unfocusable and the navigation bar hidden
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // With IMMERSIVE_STICKY, a swipe shows the hidden navigation bar only briefly before it
        // hides again.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public PlayerOverlayDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
