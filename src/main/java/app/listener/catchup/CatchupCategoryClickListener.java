/*
 * Opens the channel list for a tapped catch-up category, passing that category's id as the
 * "category_id" extra.
 */
package app.listener.catchup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.catchup.CatchupCategoryActivity;
import com.norlabex.cat.dog.player.activity.catchup.CatchupListChannelActivity;

public final class CatchupCategoryClickListener implements AdapterView.OnItemClickListener {

	public final CatchupCategoryActivity activity;

	public CatchupCategoryClickListener(CatchupCategoryActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		final Intent intent = new Intent(activity, CatchupListChannelActivity.class);
		// pos indexes archiveCategories directly, so that list must stay in the same order as the
		// adapter's rows.
		intent.putExtra("category_id", activity.archiveCategories.get(pos).getCategory_id());
		activity.startActivity(intent);
	}
}
