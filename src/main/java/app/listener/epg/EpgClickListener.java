/*
 * Forwards a click on an EPG cell to the adapter's listener, along with the channel, event and
 * position captured when this listener was built.
 */
package app.listener.epg;

import android.view.View;

import com.norlabex.cat.dog.player.activity.epg.EpgTVAdapter;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;

public final class EpgClickListener implements View.OnClickListener {

	public final EpgTVAdapter adapter;
	public final Channel channel;
	public final EPGEvent event;
	public final int position;

	public EpgClickListener(EpgTVAdapter adapter, Channel channel, EPGEvent event, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.event = event;
		this.position = position;
	}

	public final void onClick(View view) {
		final EpgTVAdapter.adapterInterface listener = adapter.listener;
		// The adapter's listener may be unset, and in that case the click is ignored.
		if (listener != null) {
			listener.onClick(channel, event, position);
		}
	}
}
