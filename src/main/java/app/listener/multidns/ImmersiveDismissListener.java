/*
 * Reapplies window flags when a dialog closes. It reads activity.dialog rather than the dismissed
 * dialog argument, so both must be the same object for the settings to reach the right window.
 */
package app.listener.multidns;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

public final class ImmersiveDismissListener implements DialogInterface.OnDismissListener {

	public final MultiDnsActivity activity;

	public ImmersiveDismissListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		// Passing FLAG_NOT_FOCUSABLE as both the value and the mask sets just that bit and leaves
		// the other flags unchanged.
		activity.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		activity.dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
}
