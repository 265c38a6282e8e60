/*
 * Passes a long press on a grid item straight to MultiDnsActivity.onGridItemLongPress with the
 * same arguments.
 */
package app.listener.multidns;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;

public final class MultiDnsItemLongClickListener implements AdapterView.OnItemLongClickListener {

	public final MultiDnsActivity activity;

	public MultiDnsItemLongClickListener(MultiDnsActivity activity) {
		this.activity = activity;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		activity.onGridItemLongPress(parent, view, pos, id);
		// Returning true marks the long press as consumed, so no item click follows it.
		return true;
	}
}
