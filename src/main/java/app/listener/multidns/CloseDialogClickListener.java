/*
 * Dismisses MultiDnsActivity's current dialog on click; dialog must be non-null whenever the view
 * can be clicked.
 */
package app.listener.multidns;

import android.view.View;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

/**
 * Closes the open dialog.
 */
public final class CloseDialogClickListener implements View.OnClickListener {

	public final MultiDnsActivity activity;

	public CloseDialogClickListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
