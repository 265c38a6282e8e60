/*
 * Opens the catch-up channel screen for a tapped row, forwarding the list's current category id
 * and the row position.
 */
package app.listener.catchup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.catchup.CatchupChannelActivity;
import com.norlabex.cat.dog.player.activity.catchup.CatchupListChannelActivity;

public final class CatchupListItemClickListener implements AdapterView.OnItemClickListener {

	public final CatchupListChannelActivity activity;

	public CatchupListItemClickListener(CatchupListChannelActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		final Intent intent = new Intent(activity, CatchupChannelActivity.class);
		intent.putExtra("category_id", activity.categoryId);
		// Only the index is passed, so the receiver must resolve the channel from the same
		// category list in the same order.
		intent.putExtra("channel_pos", pos);
		activity.startActivity(intent);
	}
}
