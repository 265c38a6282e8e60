/*
 * Reports an EPG cell gaining focus to the adapter's onSelect callback, with the channel, event
 * and position captured at construction.
 */
package app.listener.epg;

import android.view.View;

import com.norlabex.cat.dog.player.activity.epg.EpgTVAdapter;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;

public final class EpgFocusListener implements View.OnFocusChangeListener {

	public final EpgTVAdapter adapter;
	public final Channel channel;
	public final EPGEvent event;
	public final int position;

	public EpgFocusListener(EpgTVAdapter adapter, Channel channel, EPGEvent event, int position) {
		this.adapter = adapter;
		this.channel = channel;
		this.event = event;
		this.position = position;
	}

	public final void onFocusChange(View view, boolean hasFocus) {
		// Losing focus is ignored, so onSelect fires once each time focus arrives on a cell, for
		// example as a remote's arrow keys move it.
		if (hasFocus) {
			final EpgTVAdapter.adapterInterface listener = adapter.listener;
			if (listener != null) {
				listener.onSelect(channel, event, position);
			}
		}
	}
}
