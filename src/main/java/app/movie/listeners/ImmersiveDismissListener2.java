/*
 * On dismiss, reapplies settings to the dialog held from construction rather than the argument:
 * its window becomes not focusable and its decor view gets sticky immersive mode with hidden
 * navigation.
 */
package app.movie.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

public final class ImmersiveDismissListener2 implements DialogInterface.OnDismissListener {
   public final Dialog dialog;
   @Override
   public final void onDismiss(DialogInterface dialogInfo) {
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
      dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
   }
   public ImmersiveDismissListener2(Dialog dialog) {
      this.dialog = dialog;
   }
}
