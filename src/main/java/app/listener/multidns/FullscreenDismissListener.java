/*
 * On dismissal, marks the activity's dialog window not focusable and sets sticky immersive mode
 * with the navigation bar hidden.
 */
package app.listener.multidns;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

public final class FullscreenDismissListener implements DialogInterface.OnDismissListener {

	public final MultiDnsActivity activity;

	public FullscreenDismissListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		// Keep both calls paired so focus and UI state stay consistent.
		activity.dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// IMMERSIVE_STICKY lets a swipe show the navigation bar briefly, after which it hides
		// again on its own.
		activity.dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
}
