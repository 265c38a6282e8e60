/*
 * Forwards a long press on an EPG row to the adapter's onLongClick callback with the row position.
 */
package app.listener.epg;

import android.view.View;

import com.norlabex.cat.dog.player.activity.epg.EpgTVAdapter;

public final class EpgLongClickListener implements View.OnLongClickListener {

	public final EpgTVAdapter adapter;
	public final int position;

	public EpgLongClickListener(EpgTVAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final boolean onLongClick(View view) {
		final EpgTVAdapter.adapterInterface listener = adapter.listener;
		if (listener != null) {
			listener.onLongClick(position);
		}
		// Returning true consumes the long press even when no listener is set, so no normal click
		// follows.
		return true;
	}
}
