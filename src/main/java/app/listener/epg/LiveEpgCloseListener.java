/*
 * Closes LiveEpgActivity on click, releasing the player fragment first so playback stops before
 * the activity finishes.
 */
package app.listener.epg;

import android.view.View;

import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;

public final class LiveEpgCloseListener implements View.OnClickListener {

	public final LiveEpgActivity activity;

	public LiveEpgCloseListener(LiveEpgActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.playerFragment.releasePlayer();
		activity.finish();
	}
}
