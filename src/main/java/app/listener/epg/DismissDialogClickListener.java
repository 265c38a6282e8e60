/*
 * Closes the recording dialog of LiveEpgActivity when its view is clicked; recordDialog must
 * already exist by then.
 */
package app.listener.epg;

import android.view.View;

import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;

public final class DismissDialogClickListener implements View.OnClickListener {

	public final LiveEpgActivity activity;

	public DismissDialogClickListener(LiveEpgActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.recordDialog.dismiss();
	}
}
