package app.listener.multidns;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

/**
 * On dismiss, re-applies the window and system UI flags to the activity's dialog.
 */
public final class FullscreenDismissListener implements DialogInterface.OnDismissListener {

	public final MultiDnsActivity activity;

	public FullscreenDismissListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		// The flags are passed as raw integers; keep both calls paired so focus and UI state stay
		// consistent.
		activity.dialog.getWindow().setFlags(8, 8);
		activity.dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
	}
}
