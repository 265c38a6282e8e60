/*
 * Dismiss callback that acts on the dialog captured at construction, not the interface passed in:
 * it marks that window not focusable and sets sticky immersive mode with navigation hidden.
 */
package app.movie.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

public final class ImmersiveDismissListener implements DialogInterface.OnDismissListener {
   public final Dialog dialog;
   @Override
   public final void onDismiss(DialogInterface dialogInfo) {
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
   }
   public ImmersiveDismissListener(Dialog dialog) {
      this.dialog = dialog;
   }
}
