/*
 * Click handler that dismisses whichever dialog MultiDnsActivity's dialog field holds at click
 * time.
 */
package app.listener.multidns;

import android.view.View;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

public final class DismissClickListener implements View.OnClickListener {

	public final MultiDnsActivity activity;

	public DismissClickListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
