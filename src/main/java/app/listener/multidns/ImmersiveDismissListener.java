package app.listener.multidns;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

/**
 * Same flag restore as the fullscreen listener, applied to the activity's dialog on dismiss.
 */
public final class ImmersiveDismissListener implements DialogInterface.OnDismissListener {

	public final MultiDnsActivity activity;

	public ImmersiveDismissListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		activity.dialog.getWindow().setFlags(8, 8);
		activity.dialog.getWindow().getDecorView().setSystemUiVisibility(4098);
	}
}
