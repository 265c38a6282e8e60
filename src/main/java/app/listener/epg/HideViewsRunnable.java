/*
 * Hides the EPG channel list and the channel screen layout of LiveEpgActivity; GONE also frees the
 * layout space they took.
 */
package app.listener.epg;

import android.view.View;

import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;

public final class HideViewsRunnable implements Runnable {

	public final LiveEpgActivity activity;

	public HideViewsRunnable(LiveEpgActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.epgChannelList.setVisibility(View.GONE);
		activity.channelScreenLayout.setVisibility(View.GONE);
	}
}
